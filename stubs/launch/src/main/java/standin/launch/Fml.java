// Stand-in for the mod discovery NeoForge and Forge share (FML; see README, "Stand-ins").
package standin.launch;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

/** The mods' descriptors (a TOML file in each mod jar) and the classes carrying the loader's @Mod. */
public final class Fml {
    private Fml() {}

    /** Every copy of the descriptor on the class path, each once. */
    public static List<URL> descriptors(String name) throws IOException {
        return new ArrayList<>(new LinkedHashSet<>(Collections.list(Fml.class.getClassLoader().getResources(name))));
    }

    /** The {@code [[table]]} entries of a descriptor, each as its {@code key = "value"} lines. */
    public static List<Map<String, String>> tables(URL descriptor, String table) throws IOException {
        List<Map<String, String>> out = new ArrayList<>();
        Map<String, String> t = null;
        String text;
        try (InputStream in = descriptor.openStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String line : text.split("\n")) {
            line = line.strip();
            int eq = line.indexOf('=');
            if (line.startsWith("[")) {
                t = line.equals("[[" + table + "]]") ? new HashMap<>() : null;
                if (t != null) out.add(t);
            } else if (t != null && eq > 0) {
                t.put(line.substring(0, eq).strip(), line.substring(eq + 1).strip().replace("\"", ""));
            }
        }
        return out;
    }

    /**
     * In the game class loader: records each mod of the descriptors with {@code addMod} (id, version), constructs
     * its classes annotated {@code annotation} with its id, and returns the game's and the mods' namespaces.
     */
    public static List<String> constructMods(String descriptor, String annotation, BiConsumer<String, String> addMod)
            throws Exception {
        List<String> namespaces = new ArrayList<>(List.of("minecraft"));
        List<String> entries = new ArrayList<>();
        for (URL d : descriptors(descriptor)) {
            for (Map<String, String> m : tables(d, "mods")) {
                addMod.accept(m.get("modId"), m.get("version"));
                namespaces.add(m.get("modId"));
                entries.addAll(modClasses(Launch.root(d, descriptor), annotation, m.get("modId")));
            }
        }
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (String e : entries) Class.forName(e, true, loader).getDeclaredConstructor().newInstance();
        return namespaces;
    }

    /** The classes under {@code root} (a jar or a folder) annotated {@code annotation} with the value {@code id}. */
    private static List<String> modClasses(URL root, String annotation, String id) throws IOException, URISyntaxException {
        List<String> out = new ArrayList<>();
        Path p = Path.of(root.toURI());
        try (FileSystem fs = Files.isDirectory(p) ? null : FileSystems.newFileSystem(p);
                Stream<Path> files = Files.walk(fs == null ? p : fs.getPath("/"))) {
            for (Path f : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                ClassReader r = new ClassReader(Files.readAllBytes(f));
                r.accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                        return !desc.equals(annotation) ? null : new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String name, Object value) {
                                if (name.equals("value") && id.equals(value)) out.add(r.getClassName().replace('/', '.'));
                            }
                        };
                    }
                }, ClassReader.SKIP_CODE);
            }
        }
        return out;
    }
}
