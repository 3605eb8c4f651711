// Stand-in for the part of a mod loader that starts the game (see README, "Stand-ins").
package standin.launch;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/** Starting a game with mods: the class loader, Mixin with the mods' configs, then the loader's own start. */
public final class Launch {
    private Launch() {}

    /**
     * Builds the game class loader over {@code roots}, starts Mixin with {@code mixinConfigs}, and runs
     * {@code bootstrap}'s static {@code run(String[])} inside that loader.
     */
    public static void start(List<URL> roots, List<String> hidden, List<String> mixinConfigs, String bootstrap,
            String[] args) throws Exception {
        GameClassLoader loader = new GameClassLoader(roots.toArray(URL[]::new), Launch.class.getClassLoader(), hidden);
        MixinService.loader = loader;
        Thread.currentThread().setContextClassLoader(loader);
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : mixinConfigs) Mixins.addConfiguration(config);
        loader.transformer = MixinService.transformerFactory.createTransformer();
        MixinExtrasBootstrap.init();
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        loader.loadClass(bootstrap).getMethod("run", String[].class).invoke(null, (Object) args);
    }

    /** The class path entry (jar or folder) a resource was found in. */
    public static URL root(URL resource, String name) throws IOException {
        if ("jar".equals(resource.getProtocol())) {
            return ((JarURLConnection) resource.openConnection()).getJarFileURL();
        }
        String s = resource.toString();
        return new URL(s.substring(0, s.length() - name.length()));
    }

    /** The class path entries holding {@code name}, each once, in class path order. */
    public static List<URL> roots(String name) throws IOException {
        Set<URL> out = new LinkedHashSet<>();
        for (URL u : Collections.list(Launch.class.getClassLoader().getResources(name))) out.add(root(u, name));
        return new ArrayList<>(out);
    }

    /** The value after {@code --name} in the arguments, or {@code def}. */
    public static String arg(String[] args, String name, String def) {
        for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("--" + name)) return args[i + 1];
        return def;
    }
}
