/*
 * Links a coroutine to a CompletableFuture: the coroutine's value or failure completes the future,
 * and the future's own completion is passed back through apply.
 */
package coroutine;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;

final class FutureCompletion extends cf.a_2 implements BiFunction {

    private final CompletableFuture future;

    public FutureCompletion(CoroutineContext parentContext, CompletableFuture future) {
        super(parentContext, true, true);
        this.future = future;
    }

    @Override
    protected void R0(Throwable cause, boolean etc) {
        future.completeExceptionally(cause);
    }

    @Override
    protected void S0(Object value) {
        future.complete(value);
    }

    public void onComplete(Object res, Throwable exception) {
        cf.w0_2.a_2.a(this, null, 1, null);
    }

    @Override
    public Object apply(Object o, Object o2) {
        // The second argument that CompletableFuture.handle passes is the Throwable, or null when
        // the future completed normally.
        onComplete(o, (Throwable) o2);
        return Unit.a;
    }
}
