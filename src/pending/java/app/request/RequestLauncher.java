/*
 * Builds a request around a scope's RequestComponent and a Function4 task, sets its tag, items and
 * four handlers, then submits it to the scope. launch$default first resolves defaults from a bit
 * mask: empty lists, null success and error handlers, and those handlers reused for cancel and
 * completion.
 */
package app.request;

import androidx.appcompat.widget.ElementCast;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import java.util.Iterator;
import java.util.List;

import scope.RequestItem;
import scope.RequestScope;

public abstract class RequestLauncher {
    public static final void launch(RequestScope requestScope, String tag, List tasks, List items, Function1 onSuccess, Function1 onError, Function1 onCancelled, Function1 onComplete, Function4 task) {
        // Fetched from requestScope.component() by its class and cast, so an entry of another type
        // throws ClassCastException.
        RequestComponent component = (RequestComponent) requestScope.component().get(RequestComponent.class);
        RequestComponent.LaunchRequest request = new RequestComponent.LaunchRequest(component, task);
        request.setTag(tag);
        Iterator taskIterator = tasks.iterator();
        // Any task entry ends in a NullPointerException.
        if (taskIterator.hasNext()) {
            ElementCast.cast(taskIterator.next());
            throw null;
        }
        // Items are added in list order, and a non-RequestItem element throws ClassCastException
        // at the cast.
        Iterator itemIterator = items.iterator();
        while(itemIterator.hasNext()) {
            RequestItem item = (RequestItem)itemIterator.next();
            request.addItem(item);
        }
        request.setOnSuccess(onSuccess);
        request.setOnError(onError);
        request.setOnCancel(onCancelled);
        request.setOnComplete(onComplete);
        requestScope.submit(request);
    }

    // Bits of mask mark the arguments left at their defaults.
    public static void launch$default(RequestScope requestScope, String tag, List tasks, List items, Function1 onSuccess, Function1 onError, Function1 onCancelled, Function1 onComplete, Function4 task, int mask, Object defaultMarker) {
        // Only bits 2 to 64 are read, so tag and task always pass through unchanged.
        if ((mask & 2) != 0) {
            tasks = CollectionsKt.emptyList();
        }

        if ((mask & 4) != 0) {
            items = CollectionsKt.emptyList();
        }

        Function1 successHandler;
        if ((mask & 8) != 0) {
            successHandler = null;
        } else {
            successHandler = onSuccess;
        }

        Function1 errorHandler;
        if ((mask & 16) != 0) {
            errorHandler = null;
        } else {
            errorHandler = onError;
        }

        Function1 cancelHandler;
        if ((mask & 32) != 0) {
            // This relies on successHandler being resolved above. Mask 32 with onSuccess f gives
            // cancelHandler f, and mask 40 (8|32) makes both null.
            cancelHandler = successHandler;
        } else {
            cancelHandler = onCancelled;
        }

        if ((mask & 64) != 0) {
            // Mask 64 with onError g gives onComplete g, and mask 80 (16|64) leaves both null.
            onComplete = errorHandler;
        }

        launch(requestScope, tag, tasks, items, successHandler, errorHandler, cancelHandler, onComplete, task);
    }
}
