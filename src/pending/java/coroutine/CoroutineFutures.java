package coroutine;

import Gd.g_2;
import Gd.h_2;
import Od.p_2;
import cf.G_2;
import cf.L_2;
import cf.N_2;
import java.util.concurrent.CompletableFuture;

public abstract class CoroutineFutures {

    /**
     * Runs block in the given scope and context, and returns a future that completes with its
     * result or failure.
     */
    public static final CompletableFuture startFuture(L_2 scope, g_2 context, N_2 start, p_2 block) {
        // A lazy start is rejected with IllegalArgumentException; every non-lazy start mode is
        // accepted.
        if (!(!start.isLazy())) {
            throw new IllegalArgumentException((start + " start is not supported").toString());
        }
        g_2 ctx = G_2.e(scope, context);
        CompletableFuture future = new CompletableFuture<>();
        FutureCompletion completion = new FutureCompletion(ctx, future);
        // The handler is attached before the block starts. A completion of the future while the
        // block is still running therefore still reaches it.
        future.handle(completion);
        completion.T0(start, completion, block);

        return future;
    }

    /**
     * Bit 1 of i selects h_2.f as the context, and bit 2 selects N_2.DEFAULT as the start. For
     * example, i = 3 uses both defaults, and i = 2 keeps the given context.
     */
    public static /* synthetic */ CompletableFuture startFutureDefault(L_2 coroutineScope, g_2 coroutineContext, N_2 coroutineStart, p_2 function2, int i, Object obj) {
        return startFuture(coroutineScope, (i & 1) != 0 ? h_2.f : coroutineContext, (i & 2) != 0 ? N_2.DEFAULT : coroutineStart, function2);
    }
}
