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

    /** Gives the device a status bar, as a phone has (Robolectric's default display has none). */
    @Override
    protected void beforeTest(org.robolectric.internal.bytecode.Sandbox sandbox, FrameworkMethod method,
                              java.lang.reflect.Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        ClassLoader app = bootstrappedMethod.getDeclaringClass().getClassLoader();
        Class<?> systemUi = app.loadClass("org.robolectric.shadows.SystemUi");
        java.lang.reflect.Method display = systemUi.getMethod("systemUiForDefaultDisplay");
        java.lang.reflect.Method behave = systemUi.getMethod("setStatusBarBehavior",
                app.loadClass("org.robolectric.shadows.SystemUi$StatusBarBehavior"));
        java.lang.reflect.Field standard = systemUi.getField("STANDARD_STATUS_BAR");
        display.setAccessible(true);
        behave.setAccessible(true);
        standard.setAccessible(true);
        behave.invoke(display.invoke(null), standard.get(null));
    }

    /**
     * Lets replies and image loads still under way land while their test's screens exist, so they
     * are not delivered to the next test's main thread; then forgets the test's screens that are
     * still listening on the app's event bus, the chat singletons that hold their context, the
     * feed's video player that the player library keeps and the file provider's roots in the
     * test's folders, and closes the test's chat connection, as a new process of the app would.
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
            java.lang.reflect.Field paths = app.loadClass("android.support.v4.content.FileProvider").getDeclaredField("sCache");
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
            String[][] singletons = {{"org.greenrobot.eventbus.EventBus", "defaultInstance"},
                    {"com.selretor.phonelive.websocket.WsChatService", "manager"},
                    {"com.selretor.phonelive.websocket.WsManager", "mInstance"},
                    {"cn.jzvd.JZVideoPlayerManager", "FIRST_FLOOR_JZVD"}, {"cn.jzvd.JZVideoPlayerManager", "SECOND_FLOOR_JZVD"}};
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
