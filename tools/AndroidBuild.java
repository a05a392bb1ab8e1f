/*
 * Prepares the Android inputs of the Java build in one pass driven by run. The AARs in the aars
 * folder are unpacked: their classes go into the class output, and their resources, R.txt and
 * manifest go under the work folder. Every resource folder is compiled with aapt2 and linked
 * against the framework apk plus a generated apk of missing framework symbols, with the committed
 * R classes' ids pinned. The linked R.txt then checks those ids and gives the values for each
 * library's R class, and a properties file points Robolectric at the result. All paths come from
 * key=value arguments.
 */
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The Android part of the Maven build, run in generate-sources as
 * {@code java tools/AndroidBuild.java key=value...}:
 * unpacks the classes of each AAR into the class output, compiles and links the resources with
 * Debian's aapt2 (the committed R classes' ids kept through --stable-ids), writes the R classes
 * of the AAR packages and Robolectric's test_config.properties.
 */
public class AndroidBuild {

    /**
     * Package whose ids are pinned through ids.txt and which Robolectric is given as the custom
     * package; step 7 writes no R.java for it, even when a library declares it.
     */
    private static final String APP_PACKAGE = "com.quasabex.chatruletka.voice";
    /**
     * Finds the class opened on an R.java line, e.g. 'public static final class attr {' gives
     * attr; committedIds uses it as the type of the fields that follow.
     */
    private static final Pattern R_CLASS = Pattern.compile("class (\\w+)\\s*\\{");
    /**
     * Matches a constant field of a committed R class; the value may be hex like 0x7f040001 or
     * decimal, and committedIds decodes both with Long.decode.
     */
    private static final Pattern R_FIELD = Pattern.compile("public static final int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+);");
    /**
     * A line of aapt2's text symbols: group 1 is [] for a styleable array, then come type, name
     * and the rest as value, e.g. 'int attr colorPrimary 0x7f040001' gives attr, colorPrimary and
     * 0x7f040001.
     */
    private static final Pattern R_TXT = Pattern.compile("int(\\[\\])? (\\w+) (\\w+) (.*)");
    /**
     * A macro definition on an element with no other attribute and a value without '<';
     * definitions in any other form stay in the file untouched.
     */
    private static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
    /**
     * A line of 'aapt2 dump resources': group 1 is the id's eight hex digits, e.g. 'resource
     * 0x01010000 attr/sample' gives 01010000, attr and sample.
     */
    private static final Pattern DUMP = Pattern.compile("resource 0x([0-9a-f]{8}) ([\\w^-]+)/(\\S+)");
    /**
     * Resource types for which frameworkExtra adds missing android.R symbols; each needs a case in
     * the value switch there, with style taking its default branch.
     */
    private static final Set<String> VALUE_TYPES = Set.of("attr", "bool", "color", "dimen", "id", "integer", "string", "style");

    /**
     * The key=value arguments; a repeated key keeps its last value.
     */
    private final Map<String, String> args = new HashMap<>();
    /**
     * The work folder, set first thing in run; compile and frameworkExtra put their output under
     * it, so they must only run after that.
     */
    private Path work;

    /**
     * Each argument must contain '='; one without it makes substring throw before anything is
     * built.
     */
    public static void main(String[] argv) throws Exception {
        AndroidBuild build = new AndroidBuild();
        for (String arg : argv) {
            int eq = arg.indexOf('=');
            build.args.put(arg.substring(0, eq), arg.substring(eq + 1));
        }
        build.run();
    }

    /**
     * The key must have been given, since a missing one reaches Paths.get as null and fails.
     */
    private Path path(String key) {
        return Paths.get(args.get(key)).toAbsolutePath();
    }

    private void run() throws Exception {
        work = path("work");
        Path classes = path("classes");
        Path gen = path("gen");
        // gen is wiped on every run so that the R.java of a library no longer present does not
        // survive; classes is only created, as it is the class output shared with compiled code.
        deleteTree(gen);
        Files.createDirectories(classes);
        Files.createDirectories(gen);
        Files.createDirectories(work);

        // 1. AAR classes into the class output; their res, R.txt and package aside
        Path unpackedList = work.resolve("unpacked.txt");
        // Deletes just the files the previous run unpacked, as listed in unpacked.txt, so the
        // classes of a removed AAR disappear without touching anything else in the class output.
        if (Files.exists(unpackedList)) {
            for (String file : Files.readAllLines(unpackedList)) {
                Files.deleteIfExists(classes.resolve(file));
            }
        }
        // The unpacked and compiled copies are rebuilt from scratch, so nothing stale reaches the
        // link.
        deleteTree(work.resolve("aar"));
        deleteTree(work.resolve("compiled"));
        List<String> unpacked = new ArrayList<>();
        Map<String, String> packages = new TreeMap<>();
        List<Path> aars;
        try (Stream<Path> s = Files.list(path("aars"))) {
            // Sorted by file name, so unpacking and compile order do not depend on the directory
            // listing; a class present in two AARs ends up as the later one's copy.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = work.resolve("aar").resolve(name);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : zip.stream().toList()) {
                    String n = e.getName();
                    if (e.isDirectory()) {
                        continue;
                    }
                    // classes.jar and any jar under libs/ go into the class output; only AARs
                    // whose file name starts with ahbottomnavigation get their classes renamed by
                    // jetify.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        Path jar = dir.resolve(n);
                        copy(zip.getInputStream(e), jar);
                        unpackJar(jar, classes, unpacked, name.startsWith("ahbottomnavigation"));
                    } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                        copy(zip.getInputStream(e), dir.resolve(n));
                    }
                }
            }
            Path manifest = dir.resolve("AndroidManifest.xml");
            // A package is recorded only when the AAR has both a manifest and an R.txt, because
            // step 7 needs both the symbol list and the package name.
            if (Files.exists(manifest) && Files.exists(dir.resolve("R.txt"))) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) {
                    packages.put(name, m.group(1));
                }
            }
        }
        // Written only after every AAR is unpacked; the next run deletes exactly these entries.
        Files.write(unpackedList, unpacked);

        // 2. compile the resources, the app's last
        List<Path> compiled = new ArrayList<>();
        // Compiled in the sorted AAR order, with the app's res added last; each zip becomes one -R
        // input of the link, where a later input overrides an earlier one for the same resource.
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path res = work.resolve("aar").resolve(name).resolve("res");
            if (Files.isDirectory(res)) {
                // Macros are inlined in the unpacked copy before compiling, so the AAR file itself
                // never changes.
                inlineMacros(res);
                compiled.add(compile(res, name));
            }
        }
        if (Files.isDirectory(path("res"))) {
            compiled.add(compile(path("res"), "app"));
        }

        // 3. ids of the committed R classes
        Map<String, String> stable = committedIds(path("committedR"));
        List<String> idLines = new ArrayList<>();
        stable.forEach((k, v) -> idLines.add(APP_PACKAGE + ":" + k + " = " + v));
        Path ids = work.resolve("ids.txt");
        Files.write(ids, idLines);

        // 4. framework symbols newer than framework-res.apk
        Path extra = frameworkExtra();

        // 5. link
        Path apk = work.resolve("resources.ap_");
        Path rTxt = work.resolve("R.txt");
        // -I adds both the framework apk and the extra apk as includes, -0 keeps ogg, mp3 and wav
        // entries uncompressed, R.txt receives the final ids and gen receives the R.java written
        // by --java.
        List<String> link = new ArrayList<>(List.of("aapt2", "link", "-o", apk.toString(),
                "--manifest", path("manifest").toString(), "-I", args.get("framework"), "-I", extra.toString(),
                "--auto-add-overlay", "--no-version-vectors", "--warn-manifest-validation", "--stable-ids", ids.toString(),
                "--java", gen.toString(), "--output-text-symbols", rTxt.toString(), "-0", "ogg", "-0", "mp3", "-0", "wav"));
        for (Path zip : compiled) {
            link.add("-R");
            link.add(zip.toString());
        }
        exec(link);

        // 6. the committed ids must have held
        Map<String, String> linked = new HashMap<>();
        Map<String, String> linkedArrays = new HashMap<>();
        // Plain ints and int[] arrays go to separate maps keyed by type/name, e.g. attr/bar for an
        // id and styleable/Foo for an array, because step 7 writes different Java for each.
        for (String line : Files.readAllLines(rTxt)) {
            Matcher m = R_TXT.matcher(line);
            if (m.matches()) {
                (m.group(1) == null ? linked : linkedArrays).put(m.group(2) + "/" + m.group(3), m.group(4));
            }
        }
        List<String> moved = new ArrayList<>();
        stable.forEach((k, v) -> {
            String now = linked.get(k);
            // Ids are compared as numbers, so 0x7f030000 and 2130903040 count as equal; a
            // committed resource that the link did not produce is not reported.
            if (now != null && Long.decode(now).longValue() != Long.decode(v).longValue()) {
                moved.add(k + " " + v + " -> " + now);
            }
        });
        if (!moved.isEmpty()) {
            throw new IllegalStateException("committed ids not kept: " + moved);
        }

        // 7. R classes of the AAR packages, from their R.txt with the linked ids
        Map<String, Map<String, TreeSet<String>>> symbols = new TreeMap<>();
        // Collects type to names per package from each library's own R.txt; an array name gets a
        // leading [] so the set keeps it apart from an int of the same name, and two AARs sharing
        // a package are merged.
        packages.forEach((name, pkg) -> {
            try {
                for (String line : Files.readAllLines(work.resolve("aar").resolve(name).resolve("R.txt"))) {
                    Matcher m = R_TXT.matcher(line);
                    if (m.matches()) {
                        symbols.computeIfAbsent(pkg, p -> new TreeMap<>()).computeIfAbsent(m.group(2), t -> new TreeSet<>())
                                .add((m.group(1) == null ? "" : "[]") + m.group(3));
                    }
                }
            } catch (IOException e) {
                // forEach cannot throw the checked IOException, so it is rethrown unchecked.
                throw new RuntimeException(e);
            }
        });
        for (Map.Entry<String, Map<String, TreeSet<String>>> p : symbols.entrySet()) {
            if (p.getKey().equals(APP_PACKAGE)) {
                continue;
            }
            StringBuilder java = new StringBuilder("package " + p.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeSet<String>> type : p.getValue().entrySet()) {
                java.append("  public static final class ").append(type.getKey()).append(" {\n");
                for (String field : type.getValue()) {
                    boolean array = field.startsWith("[]");
                    String name = array ? field.substring(2) : field;
                    // The value comes from the linked R.txt rather than the library's own, so
                    // library code sees the ids the linked apk holds; a symbol the link did not
                    // produce is left out.
                    String value = (array ? linkedArrays : linked).get(type.getKey() + "/" + name);
                    if (value != null) {
                        java.append("    public static ").append(array ? "int[] " : "int ").append(name).append(" = ")
                                .append(array ? value.replace("{ }", "{}") : value).append(";\n");
                    }
                }
                java.append("  }\n");
            }
            java.append("}\n");
            // Written under gen at the package's folder, e.g. package a.b.c gives
            // gen/a/b/c/R.java.
            Path file = gen.resolve(p.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, java);
        }

        // 8. where Robolectric finds the resources
        Path config = path("testClasses").resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Path assets = path("assets");
        // Without an assets folder an empty one is created under work, so the property always
        // names an existing folder.
        if (!Files.isDirectory(assets)) {
            assets = work.resolve("assets");
            Files.createDirectories(assets);
        }
        // All values are absolute paths except the package name; the resource apk is resources.ap_
        // from step 5.
        Files.writeString(config, "android_merged_manifest=" + path("manifest") + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    private Path compile(Path res, String name) throws Exception {
        // One zip per resource folder, named after its AAR or app; it can only be called after run
        // has set work.
        Path out = work.resolve("compiled").resolve(name + ".zip");
        Files.createDirectories(out.getParent());
        exec(List.of("aapt2", "compile", "--dir", res.toString(), "-o", out.toString()));
        return out;
    }

    /** aapt2 of Android 10 does not know {@code <macro>}: put each macro's value where it is used. */
    private static void inlineMacros(Path res) throws IOException {
        // Every .xml under res is read twice: first to collect and strip all macro definitions,
        // then to substitute their uses, so a use may sit in a different file from its definition.
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) {
            xmls = s.filter(p -> p.toString().endsWith(".xml")).toList();
        }
        Map<String, String> macros = new LinkedHashMap<>();
        for (Path xml : xmls) {
            String text = Files.readString(xml);
            Matcher m = MACRO.matcher(text);
            boolean found = false;
            while (m.find()) {
                // A later definition of the same name replaces an earlier one; the value is
                // trimmed.
                macros.put(m.group(1), m.group(2).trim());
                found = true;
            }
            if (found) {
                // replaceAll restarts the matcher from the beginning, so every definition found
                // above is removed.
                Files.writeString(xml, m.replaceAll(""));
            }
        }
        // With no definition at all, no file is rewritten.
        if (macros.isEmpty()) {
            return;
        }
        Pattern use = Pattern.compile("@macro/([\\w.]+)");
        for (Path xml : xmls) {
            String text = Files.readString(xml);
            String replaced = text;
            // Up to five rounds resolve macros whose value names another macro: with a = @macro/b
            // and b = 8dp, a use of a becomes @macro/b, then 8dp; nesting deeper than five stays
            // as text. A use of an undefined name passes null to quoteReplacement, which throws
            // and stops the build.
            for (int depth = 0; depth < 5 && replaced.contains("@macro/"); depth++) {
                // quoteReplacement makes a $ or backslash in a value count literally.
                replaced = use.matcher(replaced).replaceAll(r -> Matcher.quoteReplacement(macros.get(r.group(1))));
            }
            // Only files that changed are written back.
            if (!replaced.equals(text)) {
                Files.writeString(xml, replaced);
            }
        }
    }

    /** type/name -> id of every int field of the committed R classes (style names dotted again). */
    private static Map<String, String> committedIds(Path src) throws IOException {
        // Sorted by type/name, so ids.txt comes out in a stable order.
        Map<String, String> ids = new TreeMap<>();
        List<Path> rs;
        try (Stream<Path> s = Files.walk(src)) {
            rs = s.filter(p -> p.getFileName().toString().equals("R.java")).toList();
        }
        for (Path r : rs) {
            // The outer class R matches R_CLASS too, so type is R until the first nested class
            // opens; fields before any class line are ignored.
            String type = null;
            for (String line : Files.readAllLines(r)) {
                Matcher c = R_CLASS.matcher(line);
                if (c.find()) {
                    type = c.group(1);
                    continue;
                }
                Matcher f = R_FIELD.matcher(line);
                // styleable fields are left out, since they hold attribute arrays and indices
                // rather than resource ids.
                if (f.find() && type != null && !type.equals("styleable")) {
                    // Style names get their dots back, e.g. Theme_App becomes Theme.App, the
                    // resource-name form used in ids.txt.
                    String name = type.equals("style") ? f.group(1).replace('_', '.') : f.group(1);
                    // Normalized to eight hex digits, e.g. decimal 2130903040 becomes 0x7f030000,
                    // so equal ids from different files compare equal as strings.
                    String id = String.format("0x%08x", Long.decode(f.group(2)));
                    String old = ids.put(type + "/" + name, id);
                    // The same resource in several R.java files is accepted when the ids agree;
                    // different ids stop the build.
                    if (old != null && !old.equals(id)) {
                        throw new IllegalStateException(type + "/" + name + " has two ids: " + old + ", " + id);
                    }
                }
            }
        }
        return ids;
    }

    /**
     * A small "android" package holding the public android.R symbols of android-all that the
     * Debian framework-res.apk (API 29) lacks, at their real ids, for AARs built against newer SDKs.
     */
    private Path frameworkExtra() throws Exception {
        Path dir = work.resolve("framework-extra");
        Path apk = dir.resolve("extra.apk");
        // Rebuilt from an empty folder on every run.
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        Map<String, String> typeIds = new HashMap<>();
        Set<String> present = new TreeSet<>();
        // Gathers every type/name the framework apk has and, per type, the type byte of its ids,
        // which is the third and fourth hex digit: 0x01010000 gives 01.
        for (String line : execOutput(List.of("aapt2", "dump", "resources", args.get("framework"))).split("\n")) {
            Matcher m = DUMP.matcher(line);
            if (m.find()) {
                present.add(m.group(2) + "/" + m.group(3));
                typeIds.put(m.group(2), m.group(1).substring(2, 4));
            }
        }
        StringBuilder publics = new StringBuilder("<resources>\n");
        StringBuilder values = new StringBuilder("<resources>\n");
        // The loader has no parent, so android.R comes from the android-all jar alone and not from
        // this program's classpath; the classes are not initialized.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {path("androidAll").toUri().toURL()}, null)) {
            for (String type : new TreeSet<>(VALUE_TYPES)) {
                Class<?> c;
                try {
                    c = Class.forName("android.R$" + type, false, loader);
                } catch (ClassNotFoundException e) {
                    // A type that android-all has no R class for is skipped.
                    continue;
                }
                for (Field f : c.getFields()) {
                    if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) {
                        continue;
                    }
                    String name = type.equals("style") ? f.getName().replace('_', '.') : f.getName();
                    int id = f.getInt(null);
                    // Kept are only fields the framework apk lacks whose type byte matches the
                    // framework's for that type, e.g. an attr id of the form 0x0101xxxx when its
                    // attrs use 01; a type absent from the dump gives null, so none of its fields
                    // is kept.
                    if (present.contains(type + "/" + name)
                            || !String.format("%02x", (id >> 16) & 0xff).equals(typeIds.get(type))) {
                        continue;
                    }
                    // public.xml pins each symbol at its android-all id, while values.xml declares
                    // it with a placeholder value.
                    publics.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
                    values.append(switch (type) {
                        case "attr" -> "  <attr name=\"" + name + "\"/>\n";
                        case "bool" -> "  <bool name=\"" + name + "\">false</bool>\n";
                        case "color" -> "  <color name=\"" + name + "\">#ff000000</color>\n";
                        case "dimen" -> "  <dimen name=\"" + name + "\">0dp</dimen>\n";
                        case "id" -> "  <item type=\"id\" name=\"" + name + "\"/>\n";
                        case "integer" -> "  <integer name=\"" + name + "\">0</integer>\n";
                        case "string" -> "  <string name=\"" + name + "\"></string>\n";
                        default -> "  <style name=\"" + name + "\"/>\n";
                    });
                }
            }
        }
        Files.writeString(dir.resolve("res/values/public.xml"), publics + "</resources>\n");
        Files.writeString(dir.resolve("res/values/values.xml"), values + "</resources>\n");
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Path zip = dir.resolve("extra.zip");
        exec(List.of("aapt2", "compile", "--dir", dir.resolve("res").toString(), "-o", zip.toString()));
        // -x gives the package the id 0x01, the one the declared ids carry.
        exec(List.of("aapt2", "link", "-x", "-o", apk.toString(), "--manifest", dir.resolve("AndroidManifest.xml").toString(),
                "-I", args.get("framework"), zip.toString()));
        return apk;
    }

    /**
     * Copies each entry of a jar into the class output and records its name for the next run's
     * cleanup; META-INF files and module-info.class are skipped, so jar manifests and module
     * descriptors never land there. With jetify only .class entries are rewritten, and all other
     * entries are copied as they are.
     */
    private static void unpackJar(Path jar, Path classes, List<String> unpacked, boolean jetify) throws IOException {
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            for (ZipEntry e : zip.stream().toList()) {
                String n = e.getName();
                if (e.isDirectory() || n.startsWith("META-INF/") || n.endsWith("module-info.class")) {
                    continue;
                }
                if (jetify && n.endsWith(".class")) {
                    Files.createDirectories(classes.resolve(n).getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.write(classes.resolve(n), jetify(in.readAllBytes()));
                    }
                } else {
                    copy(zip.getInputStream(e), classes.resolve(n));
                }
                unpacked.add(n);
            }
        }
    }

    /**
     * AHBottomNavigation is built on the old support library: its classes get the AndroidX names
     * of the support classes they use, by rewriting the names in the constant pool.
     */
    private static byte[] jetify(byte[] in) {
        // Walks the constant pool of a class file and rewrites only the UTF-8 entries (tag 1); the
        // 8 header bytes and the pool count are copied unchanged because entries are replaced one
        // for one, and everything after the pool is copied as it stands.
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(in);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(in.length + 256);
        out.write(in, 0, 8);
        b.position(8);
        int count = b.getShort() & 0xffff;
        out.write(count >> 8);
        out.write(count);
        for (int i = 1; i < count; i++) {
            int tag = b.get() & 0xff;
            out.write(tag);
            // Size of each other entry after its tag byte, per the class-file format: 4 for int,
            // float, member references, name-and-type and dynamic entries, 8 for long and double,
            // 3 for a method handle, 2 for the rest.
            int size = switch (tag) {
                case 1 -> -1;
                case 3, 4, 9, 10, 11, 12, 17, 18 -> 4;
                case 5, 6 -> 8;
                case 15 -> 3;
                default -> 2;
            };
            if (size == -1) {
                byte[] utf = new byte[b.getShort() & 0xffff];
                b.get(utf);
                // ISO-8859-1 maps each byte to one char and back, so bytes outside the replaced
                // ASCII names pass through unchanged in the class file's modified UTF-8.
                String text = new String(utf, StandardCharsets.ISO_8859_1);
                // Replacements run in table order on every string, so class names, descriptors and
                // signatures all get the new names.
                for (String[] m : SUPPORT_TO_ANDROIDX) {
                    text = text.replace(m[0], m[1]);
                }
                byte[] mapped = text.getBytes(StandardCharsets.ISO_8859_1);
                // The new length is written big-endian in two bytes.
                out.write(mapped.length >> 8);
                out.write(mapped.length);
                out.write(mapped, 0, mapped.length);
            } else {
                out.write(in, b.position(), size);
                b.position(b.position() + size);
            }
            // Long and double entries take two pool slots, so the index skips the next one.
            if (tag == 5 || tag == 6) {
                i++;
            }
        }
        out.write(in, b.position(), in.length - b.position());
        return out.toByteArray();
    }

    /**
     * Order matters, because a specific name must come before a prefix of it:
     * android/support/v4/view/ViewPager has to map to androidx/viewpager/widget/ViewPager before
     * the android/support/v4/view/ line can turn it into androidx/core/view/ViewPager.
     */
    private static final String[][] SUPPORT_TO_ANDROIDX = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/design/widget/FloatingActionButton", "com/google/android/material/floatingactionbutton/FloatingActionButton"},
            {"android/support/design/widget/Snackbar", "com/google/android/material/snackbar/Snackbar"},
            {"android/support/design/widget/TabLayout", "com/google/android/material/tabs/TabLayout"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v4/graphics/drawable/DrawableCompat", "androidx/core/graphics/drawable/DrawableCompat"},
            {"android/support/v4/view/animation/LinearOutSlowInInterpolator", "androidx/interpolator/view/animation/LinearOutSlowInInterpolator"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v7/content/res/AppCompatResources", "androidx/appcompat/content/res/AppCompatResources"},
            {"android/support/v7/widget/PopupMenu", "androidx/appcompat/widget/PopupMenu"},
    };

    private static void copy(InputStream in, Path to) throws IOException {
        // Creates the parent folders and replaces an existing file, so a later jar's copy wins;
        // the input stream is always closed.
        Files.createDirectories(to.getParent());
        try (in) {
            Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static void deleteTree(Path dir) throws IOException {
        // A missing folder is ignored; paths are deleted in reverse sorted order, so every file
        // goes before the folder that holds it.
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).toList()) {
                Files.delete(p);
            }
        }
    }

    private static void exec(List<String> command) throws Exception {
        // Prints the tool's output only when there is some; failures are raised by execOutput.
        String out = execOutput(command);
        if (!out.isBlank()) {
            System.out.print(out);
        }
    }

    private static String execOutput(List<String> command) throws Exception {
        // stderr is merged into stdout and read to the end before waitFor, so the tool cannot
        // block on a full pipe.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A nonzero exit throws with the first two words of the command, e.g. 'aapt2 link',
        // followed by the whole output.
        if (p.waitFor() != 0) {
            throw new IllegalStateException(String.join(" ", command.subList(0, 2)) + " failed:\n" + out);
        }
        return out;
    }
}
