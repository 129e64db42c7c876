package app.resources;

import app.queue.OperationQueueManager;
import http.HttpClient;

/** Sets the package-private fields of PacketRatio. */
public final class PacketRatioInjector {
    private PacketRatioInjector() {
    }

    public static void injectNetworking(PacketRatio instance, HttpClient networking) {
        instance.networking = networking;
    }

    public static void injectQueueManager(PacketRatio instance, OperationQueueManager queueManager) {
        instance.queueManager = queueManager;
    }
}
