/*
 * Reads a version header from the stream, then parses the rest as FaceAreaListener only when that
 * version is compatible. Otherwise it returns null with the version. use closes the stream either
 * way, even when reading or parsing throws.
 */
package app.metadata

import app.proto.FaceAreaListener
import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite

fun InputStream.readMetadata(): Pair<FaceAreaListener?, MetadataVersion> {

    return use {
        val version = MetadataVersion.readFrom(this)
        val metaProto = if (version.isCompatible) {
            val extensionRegistry = ExtensionRegistryLite.newInstance().also {
                xe.b_2.a(it)
            }
            FaceAreaListener.parseFrom(this, extensionRegistry)
        } else null

        metaProto to version
    }
}
