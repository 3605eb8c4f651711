// Stand-in for a mod loader's game class loader (see README, "Stand-ins").
package standin.launch;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.CodeSource;
import java.security.cert.Certificate;
import java.util.List;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Loads the game, the loader's API and the mods from its own URLs, child-first, passing every class
 * through the Mixin transformer before defining it. Everything else (Mixin, libraries) comes from the
 * parent. Classes of the packages in {@code hidden} (the other loaders) are not found at all.
 */
public final class GameClassLoader extends URLClassLoader {
    static {
        registerAsParallelCapable();
    }

    private final List<String> hidden;
    volatile IMixinTransformer transformer;

    public GameClassLoader(URL[] urls, ClassLoader parent, List<String> hidden) {
        super("game", urls, parent);
        this.hidden = hidden;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String h : hidden) {
            if (name.startsWith(h)) throw new ClassNotFoundException(name);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                URL url = name.startsWith("java.") ? null : findResource(name.replace('.', '/') + ".class");
                if (url == null) return super.loadClass(name, resolve);
                byte[] bytes;
                try (InputStream in = url.openStream()) {
                    bytes = in.readAllBytes();
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                IMixinTransformer t = transformer;
                if (t != null) bytes = t.transformClassBytes(name, name, bytes);
                c = defineClass(name, bytes, 0, bytes.length, new CodeSource(url, (Certificate[]) null));
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    /** A class file as it is on disk, from these URLs or else from the parent (the JDK's included). */
    byte[] classBytes(String name) throws IOException {
        String path = name.replace('.', '/') + ".class";
        URL url = findResource(path);
        if (url == null) url = getParent().getResource(path);
        if (url == null) url = ClassLoader.getSystemResource(path);
        if (url == null) return null;
        try (InputStream in = url.openStream()) {
            return in.readAllBytes();
        }
    }
}
