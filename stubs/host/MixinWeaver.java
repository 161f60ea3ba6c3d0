// Stand-in for the loader's mixin service: applies the_seasons.mixins.json to the built classes with the real Mixin library, at build time.
package host;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

/**
 * Runs at build time as Mixin's service: main registers this class as the service, adds
 * the_seasons.mixins.json for the client side and weaves each compiled class outside
 * dev/zenrivia/mixin. Results stay in memory while the constant pools of woven classes are
 * followed to generate or re-transform further classes, and files are written only after the
 * audit. The service methods read class bytes and ClassNodes through the context class loader.
 * offer stores the transformer factory that main later uses, so it must have been offered before
 * createTransformer is reached.
 */
public final class MixinWeaver extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    private static final String MIXED = "org/spongepowered/asm/mixin/transformer/meta/MixinMerged";
    private static IMixinTransformerFactory factory;

    /** Weaves the classes under the given output folder in place; classes mixed by an earlier build are left alone. */
    public static void main(String[] args) throws Exception {
        Path classes = Path.of(args[0]);
        System.setProperty("mixin.service", MixinWeaver.class.getName());
        MixinBootstrap.init();
        Mixins.addConfiguration("the_seasons.mixins.json");
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // gotoPhase is private, so it is called by reflection; stepping through INIT to DEFAULT
        // moves Mixin to the default phase before getCurrentEnvironment is read and the
        // transformer is made.
        var gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        MixinEnvironment environment = MixinEnvironment.getCurrentEnvironment();
        IMixinTransformer transformer = factory.createTransformer();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(classes)) {
            files = walk.filter(file -> file.toString().endsWith(".class") && !file.startsWith(classes.resolve("dev/zenrivia/mixin"))).toList();
        }
        // All classes are woven before any is written, so a mixin that fails leaves the build output as it was.
        Map<Path, byte[]> woven = new HashMap<>();
        for (Path file : files) {
            byte[] bytes = Files.readAllBytes(file);
            if (new String(bytes, StandardCharsets.ISO_8859_1).contains(MIXED)) continue;
            String name = classes.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
            byte[] mixed = transformer.transformClass(environment, name, bytes);
            if (!Arrays.equals(mixed, bytes)) woven.put(file, mixed);
        }
        // The classes Mixin makes for the woven ones (@ModifyArgs' Args classes, a mixin's own inner classes moved into its
        // target) or transforms for them are named in their constant pools and written too.
        Deque<byte[]> scan = new ArrayDeque<>(woven.values());
        while (!scan.isEmpty()) {
            ClassReader reader = new ClassReader(scan.pop());
            char[] buffer = new char[reader.getMaxStringLength()];
            for (int item = 1; item < reader.getItemCount(); item++) {
                int offset = reader.getItem(item);
                if (offset == 0 || reader.b[offset - 1] != 7) continue; // only CONSTANT_Class entries
                String name = reader.readUTF8(offset, buffer);
                Path file = classes.resolve(name + ".class");
                if (woven.containsKey(file)) continue;
                byte[] generated = null;
                if (loader().getResource(name + ".class") == null) generated = transformer.generateClass(environment, name.replace('/', '.'));
                // A mixin's synthetic inner class (an enum switch's map), which the loader's transformer makes public for the target.
                else if (name.startsWith("dev/zenrivia/mixin/") && name.contains("$")) generated = transformer.transformClass(environment, name.replace('/', '.'), Files.readAllBytes(file));
                if (generated == null) continue;
                woven.put(file, generated);
                scan.push(generated);
            }
        }
        transformer.audit(environment);
        for (var entry : woven.entrySet()) {
            Files.createDirectories(entry.getKey().getParent());
            Files.write(entry.getKey(), entry.getValue());
        }
        System.out.println("Mixins woven into " + woven.size() + " classes");
    }

    @Override public String getName() { return "The Seasons build"; }
    @Override public boolean isValid() { return true; }
    @Override public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory transformerFactory) factory = transformerFactory;
        super.offer(internal);
    }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return loader().getResourceAsStream(name); }

    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
    @Override public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException { return Class.forName(name, initialize, loader()); }
    @Override public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException { return findClass(name, initialize); }

    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true); }
    @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException { return getClassNode(name, runTransformers, 0); }
    @Override public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, readerFlags);
            return node;
        }
    }

    private static ClassLoader loader() { return Thread.currentThread().getContextClassLoader(); }

    /** Mixin's global properties, kept in a map (registered in META-INF/services). */
    public static final class Properties implements IGlobalPropertyService {
        private final Map<String, Object> values = new HashMap<>();
        private record Key(String name) implements IPropertyKey {}

        @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
        @SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey key) { return (T) values.get(((Key) key).name()); }
        @Override public void setProperty(IPropertyKey key, Object value) { values.put(((Key) key).name(), value); }
        @SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) values.getOrDefault(((Key) key).name(), defaultValue); }
        @Override public String getPropertyString(IPropertyKey key, String defaultValue) { Object value = getProperty(key); return value == null ? defaultValue : value.toString(); }
    }
}
