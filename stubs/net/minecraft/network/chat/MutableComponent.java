// Stand-in for Minecraft: net.minecraft.network.chat.MutableComponent, only the members this mod uses.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private String fallback;

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    MutableComponent fallback(String fallback) { this.fallback = fallback; return this; }
    public String getKey() { return key; }
    public Object[] getArgs() { return args.clone(); }
    public List<Component> getSiblings() { return siblings; }
    public MutableComponent append(String text) { return append(Component.literal(text)); }
    public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }
    @Override public MutableComponent copy() { MutableComponent c = new MutableComponent(text, key, args).fallback(fallback); c.siblings.addAll(siblings); return c; }
    public MutableComponent plainCopy() { return new MutableComponent(text, key, args).fallback(fallback); }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(key == null ? text : resolve());
        for (Component sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    private String resolve() {
        String pattern = Language.getInstance().getOrDefault(key, fallback != null ? fallback : key);
        StringBuilder out = new StringBuilder();
        Matcher m = FORMAT.matcher(pattern);
        int next = 0;
        int last = 0;
        while (m.find()) {
            out.append(pattern, last, m.start());
            last = m.end();
            if (m.group(2).equals("%")) { out.append('%'); continue; }
            // Any letter is taken as a placeholder, and an index out of range leaves its text in
            // place, so "%s/%d" with the one argument "x" gives "x/%d". Minecraft accepts only s
            // and shows the whole pattern untranslated on such errors.
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            out.append(index >= 0 && index < args.length ? argString(args[index]) : m.group());
        }
        return out.append(pattern.substring(last)).toString();
    }

    private static String argString(Object arg) { return arg instanceof Component c ? c.getString() : String.valueOf(arg); }

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent c && Objects.equals(text, c.text) && Objects.equals(key, c.key)
                && java.util.Arrays.equals(args, c.args) && siblings.equals(c.siblings);
    }
    @Override public int hashCode() { return Objects.hash(text, key, siblings); }
    @Override public String toString() { return getString(); }
}
