// Stand-in for DataFixerUpper: com.mojang.serialization.DataResult, only the members this mod uses.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R value;
    private final String error;

    private DataResult(R value, String error) { this.value = value; this.error = error; }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
    /**
     * The message supplier is called at once here, unlike DataFixerUpper, which keeps it and
     * builds the message only when it is asked for.
     */
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message.get()); }
    public boolean isSuccess() { return error == null; }
    public boolean isError() { return error != null; }
    public Optional<R> result() { return Optional.ofNullable(error == null ? value : null); }
    public Optional<String> errorMessage() { return Optional.ofNullable(error); }
    public Optional<R> resultOrPartial(Consumer<String> onError) { if (error != null) onError.accept(error); return result(); }
    public R getOrThrow() { return getOrThrow(IllegalStateException::new); }
    public <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E { if (error != null) throw exception.apply(error); return value; }
    public <T> DataResult<T> map(Function<? super R, ? extends T> f) { return error != null ? new DataResult<>(null, error) : success(f.apply(value)); }
    @Override public String toString() { return error != null ? "DataResult.Error['" + error + "']" : "DataResult.Success[" + value + "]"; }
}
