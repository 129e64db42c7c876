package builtins

import Qe.n_2
import de.F_2
import de.K_2
import ee.a_2
import ee.c_2
import java.util.ServiceLoader

interface BuiltInsLoader {
    fun createPackageFragmentProvider(
        storageManager: n_2,
        moduleDescriptor: F_2,
        packageFqNames: Iterable<*>,
        additionalClassPartsProvider: c_2,
        platformDependentDeclarationFilter: a_2,
        isFallback: Boolean,
    ): K_2

    companion object {
        /**
         * PUBLICATION lets several threads run ServiceLoader at once; the first value published
         * wins. Only the first implementation found is used.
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
