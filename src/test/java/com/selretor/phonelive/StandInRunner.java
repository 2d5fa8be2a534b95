package com.selretor.phonelive;

import com.selretor.standin.StandIns;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with the stand-in servers: they start once, outside the sandbox, on free ports of
 * this machine, and the app is pointed at them through the "phonelive.server" setting. Tests
 * reach the same running stand-ins through StandIns.start.
 */
public class StandInRunner extends RobolectricTestRunner {

    public StandInRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            StandIns standIns = StandIns.start(0, 0);
            if (System.getProperty("phonelive.server") == null) {
                System.setProperty("phonelive.server", standIns.url());
            }
        } catch (Exception e) {
            throw new InitializationError(e);
        }
    }

    /**
     * Lets replies and image loads still under way land while their test's screens exist, so they
     * are not delivered to the next test's main thread; then forgets the test's screens that are
     * still listening on the app's event bus and the chat singletons that hold their context, and
     * closes the test's chat connection, as a new process of the app would.
     */
    @Override
    protected void afterTest(FrameworkMethod method, java.lang.reflect.Method bootstrappedMethod) {
        try {
            java.lang.reflect.Method idle = bootstrappedMethod.getDeclaringClass().getClassLoader()
                    .loadClass("org.robolectric.shadows.ShadowLooper").getMethod("idleMainLooper");
            StandIns standIns = StandIns.start(0, 0);
            long until = System.currentTimeMillis() + 5000;
            int quiet = 0;
            while (quiet < 10 && System.currentTimeMillis() < until) {
                idle.invoke(null);
                Thread.sleep(30);
                quiet = standIns.busy() == 0 ? quiet + 1 : 0;
            }
            ClassLoader app = bootstrappedMethod.getDeclaringClass().getClassLoader();
            java.lang.reflect.Field socket = app.loadClass("com.selretor.phonelive.websocket.WsManager").getDeclaredField("mInstance");
            socket.setAccessible(true);
            if (socket.get(null) != null) {
                socket.get(null).getClass().getMethod("disconnect").invoke(socket.get(null));
            }
            String[][] singletons = {{"org.greenrobot.eventbus.EventBus", "defaultInstance"},
                    {"com.selretor.phonelive.websocket.WsChatService", "manager"},
                    {"com.selretor.phonelive.websocket.WsManager", "mInstance"}};
            for (String[] singleton : singletons) {
                java.lang.reflect.Field field = app.loadClass(singleton[0]).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (Exception e) {
            // a screen that fails while winding down does not fail the test
        }
        super.afterTest(method, bootstrappedMethod);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.selretor.standin.")
                .build();
    }
}
