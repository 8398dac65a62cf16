package testing;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * RobolectricTestRunner that also loads the program's helper class kotlin.reflect.CommonUtils inside the
 * Android sandbox (the tests all run with it): Robolectric leaves "kotlin." classes to the host class loader, where CommonUtils would
 * see the host's android.* classes and fail to link with the activities that call it.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder builder =
                new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        builder.packagesToNotAcquire.remove("kotlin.");
        for (String kotlinPackage : new String[]{"jvm", "collections", "coroutines", "internal", "text", "ranges", "sequences", "io"}) {
            builder.doNotAcquirePackage("kotlin." + kotlinPackage + ".");
        }
        return builder.build();
    }
}
