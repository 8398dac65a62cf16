package app.download;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric leaves every "kotlin." class to the JVM's loader, but the program's R8 helper bag
 * kotlin.reflect.p_2 takes Android types: this runner lets the sandbox load it like the app's
 * other classes.
 */
public class AppSandboxRunner extends RobolectricTestRunner {
    public AppSandboxRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration config = super.createClassLoaderConfig(method);
        try {
            Field field = InstrumentationConfiguration.class.getDeclaredField("packagesToNotAcquire");
            field.setAccessible(true);
            Set<String> packages = new HashSet<>((Set<String>) field.get(config));
            packages.remove("kotlin.");
            field.set(config, packages);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return config;
    }
}
