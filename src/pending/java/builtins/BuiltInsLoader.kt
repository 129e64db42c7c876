/*
 * Declares a factory for a PackageFragmentProvider and finds one implementation of it through
 * java.util.ServiceLoader. The lookup runs lazily on the first getInstance call. It uses the
 * interface's own class loader and takes the first implementation the loader finds.
 */
package builtins

import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.AdditionalClassPartsProvider
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter
import java.util.ServiceLoader

interface BuiltInsLoader {
    fun createPackageFragmentProvider(
        storageManager: StorageManager,
        moduleDescriptor: ModuleDescriptor,
        packageFqNames: Iterable<*>,
        platformDependentDeclarationFilter: PlatformDependentDeclarationFilter,
        additionalClassPartsProvider: AdditionalClassPartsProvider,
        isFallback: Boolean,
    ): PackageFragmentProvider

    companion object {
        /**
         * PUBLICATION mode lets racing threads each run the lookup, but all of them see the first
         * value stored. If no implementation is found, error throws IllegalStateException, nothing
         * is cached, and the next access tries the lookup again.
         */
        private val instance: BuiltInsLoader by lazy(LazyThreadSafetyMode.PUBLICATION) {
            (
                ServiceLoader.load(BuiltInsLoader::class.java, BuiltInsLoader::class.java.classLoader)
                    .firstOrNull()
                    ?: error(
                        "No BuiltInsLoader implementation was found. " +
                            "Please ensure that the META-INF/services/ is not stripped from your application " +
                            "and that the Java virtual machine is not running under a security manager",
                    )
            )
        }

        fun getInstance(): BuiltInsLoader = instance
    }
}
