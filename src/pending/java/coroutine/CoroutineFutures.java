/*
 * Starts a coroutine and exposes its result as a CompletableFuture. startFuture merges the scope
 * with the given context, creates a FutureCompletion tied to a new future, registers it as that
 * future's completion handler and then starts the block through it.
 */
package coroutine;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import java.util.concurrent.CompletableFuture;

public abstract class CoroutineFutures {

    public static final CompletableFuture startFuture(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block) {
        // Throws IllegalArgumentException for any start mode whose isLazy() is true, such as
        // CoroutineStart.LAZY; every other mode proceeds.
        if (!(!start.isLazy())) {
            throw new IllegalArgumentException((start + " start is not supported").toString());
        }
        CoroutineContext ctx = CoroutineContextKt.newCoroutineContext(scope, context);
        CompletableFuture future = new CompletableFuture<>();
        FutureCompletion completion = new FutureCompletion(ctx, future);
        // The handler is registered before the coroutine starts, so completing or cancelling the
        // future from outside also reaches completion's onComplete.
        future.handle(completion);
        completion.T0(start, completion, block);

        return future;
    }

    /**
     * Bit 1 of i selects EmptyCoroutineContext.INSTANCE as the context, and bit 2 selects CoroutineStart.DEFAULT as the start. For
     * example, i = 3 uses both defaults, and i = 2 keeps the given context.
     */
    public static /* synthetic */ CompletableFuture startFutureDefault(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2 function2, int i, Object obj) {
        return startFuture(coroutineScope, (i & 1) != 0 ? EmptyCoroutineContext.INSTANCE : coroutineContext, (i & 2) != 0 ? CoroutineStart.DEFAULT : coroutineStart, function2);
    }
}
