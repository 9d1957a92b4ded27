/*
 * Build step before compile (run by the pom with the java launcher): puts each AAR's classes on the class
 * path (target/classes), packages src/main/res with the AARs' resources through Debian's aapt into
 * target/resources.apk, generates the libraries' R classes and writes the test_config.properties that
 * Robolectric reads.
 * Arguments: project dir, target dir, framework-res.apk, AAR paths (path-separator separated).
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Prepares a project for Robolectric in three steps that must run in order: AAR extraction, aapt
 * linking, then R generation from the linked target/R.txt. The test properties are written last.
 */
public class AndroidPrep {
    /**
     * Matches a resource directory qualifier carrying an API level: "values-v31" gives 31 and
     * "drawable-v21-night" gives 21.
     */
    static final Pattern NEW_API = Pattern.compile(".*-v(\\d+)(-.*)?");
    static final Pattern MACRO = Pattern.compile("(?s)<macro name=\"(\\w+)\">(.*?)</macro>");
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    /** R classes that the sources hold themselves. */
    static final Set<String> GIVEN_R = Set.of("com.fm.radio.liveRadio.stations", "coil.base",
            "com.example.fcm", "com.tallezo.readmoretextview");

    /**
     * Arguments: project dir, target dir, framework APK path, and an optional path list whose
     * non-.aar entries are dropped.
     */
    public static void main(String[] args) throws Exception {
        Path project = Paths.get(args[0]), target = Paths.get(args[1]);
        String framework = args[2];
        List<String> aars = new ArrayList<>();
        for (String p : args.length > 3 ? args[3].split(File.pathSeparator) : new String[0])
            if (p.endsWith(".aar")) aars.add(p);
        // Sorting fixes each AAR's index. Later runs skip extraction but still pick up
        // aar-res/<index>/res, so the same index must mean the same AAR.
        Collections.sort(aars);
        Path classes = target.resolve("classes"), resRoot = target.resolve("aar-res");
        Path stamp = target.resolve("aar.stamp");
        Map<String, Set<String>> symbols = new TreeMap<>();
        List<Path> resDirs = new ArrayList<>();
        // With the stamp present, jars and resources are not unpacked again. The manifest and
        // R.txt are still read because their branches come before the skip at 275.
        boolean extracted = Files.exists(stamp);
        for (int i = 0; i < aars.size(); i++) {
            Path res = resRoot.resolve(String.valueOf(i));
            Map<String, byte[]> resFiles = new TreeMap<>();
            Set<String> names = new HashSet<>();
            String pkg = null;
            try (ZipFile zip = new ZipFile(aars.get(i))) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("AndroidManifest.xml")) {
                        Matcher m = PACKAGE.matcher(new String(zip.getInputStream(e).readAllBytes(), "UTF-8"));
                        if (m.find()) pkg = m.group(1);
                    } else if (n.equals("R.txt")) {
                        // Real symbol lines have at least four space-separated fields, such as
                        // "int attr foo 0x7f040001". Shorter lines, including empty ones, are
                        // dropped.
                        for (String line : new String(zip.getInputStream(e).readAllBytes(), "UTF-8").split("\n"))
                            if (line.split(" ").length > 3) names.add(line);
                    } else if (extracted || e.isDirectory()) {
                        continue;
                    } else if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unjar(zip.getInputStream(e), classes);
                    } else if (n.startsWith("res/") && n.split("/").length == 3) {
                        Matcher api = NEW_API.matcher(n.split("/")[1]);
                        // Directories without an API qualifier, or with one up to 29, are kept:
                        // "layout" and "drawable-v21" stay, while "values-v31" is dropped.
                        if (!api.matches() || Integer.parseInt(api.group(1)) <= 29)
                            resFiles.put(n, zip.getInputStream(e).readAllBytes());
                    }
                }
            }
            // Macros from all of this AAR's values files are gathered before any XML is filtered.
            // A later path in sorted order overrides an earlier macro of the same name.
            Map<String, String> macros = new HashMap<>();
            for (Map.Entry<String, byte[]> f : resFiles.entrySet())
                if (f.getKey().startsWith("res/values")) {
                    Matcher m = MACRO.matcher(new String(f.getValue(), "UTF-8"));
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                }
            for (Map.Entry<String, byte[]> f : resFiles.entrySet()) {
                String n = f.getKey();
                byte[] data = f.getValue();
                if (n.endsWith(".xml")) data = filter(new String(data, "UTF-8"), macros, n.startsWith("res/layout")).getBytes("UTF-8");
                Path out = res.resolve(n);
                Files.createDirectories(out.getParent());
                Files.write(out, data);
            }
            // On a stamped run this finds the directory written by an earlier run.
            if (Files.isDirectory(res.resolve("res"))) resDirs.add(res.resolve("res"));
            // Libraries sharing a package merge their symbols. Those without a manifest package,
            // or listed in GIVEN_R, get no generated R.
            if (pkg != null && !GIVEN_R.contains(pkg)) symbols.computeIfAbsent(pkg, k -> new HashSet<>()).addAll(names);
        }
        Files.createDirectories(target);
        // The stamp is written only after every AAR has been processed. A run that fails part-way
        // therefore extracts everything again next time.
        Files.write(stamp, new byte[0]);

        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        Files.createDirectories(classes);
        // The app's own res comes first and each AAR's res is added with its own -S flag. Linked
        // symbols land in target/R.txt, which is read at 322.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay",
                "-M", project.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", project.resolve("src/main/res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        cmd.addAll(List.of("-I", framework, "-F", target.resolve("resources.apk").toString(),
                "-J", target.toString(), "--output-text-symbols", target.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // Each library's R class: the symbols of its R.txt, with the values of the linked table. A
        // styleable keeps the framework attributes the library names (android:lStar among them, which
        // the API-29 framework lacks) and takes the linked ids of its own attributes.
        Map<String, List<String>> linked = new TreeMap<>();
        Map<String, String> attrIds = new HashMap<>();
        // The output line "int attr foo 0x7f040001" gives type "attr" and value "0x7f040001", and
        // is indexed as foo's id.
        for (String line : Files.readAllLines(target.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            linked.computeIfAbsent(f[1], k -> new ArrayList<>()).add(line);
            if (f[1].equals("attr")) attrIds.put(f[2], f[3]);
        }
        // Ensures every generated R has a styleable class. Its contents come from the library's
        // own arrays, not from the linked lines.
        linked.putIfAbsent("styleable", new ArrayList<>());
        for (Map.Entry<String, Set<String>> lib : symbols.entrySet()) {
            Set<String> own = new HashSet<>();
            Map<String, String[]> arrays = new TreeMap<>();
            for (String line : lib.getValue()) {
                String[] f = line.split(" ", 4);
                own.add(f[1] + " " + f[2]);
                // "int[] styleable Foo { 0x01010014, 0x7f040001 }" becomes ["0x01010014",
                // "0x7f040001"].
                if (f[0].equals("int[]")) arrays.put(f[2], f[3].replaceAll("[{} ]", "").split(","));
            }
            StringBuilder java = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, List<String>> type : linked.entrySet()) {
                java.append("  public static final class ").append(type.getKey()).append(" {\n");
                if (type.getKey().equals("styleable")) {
                    for (Map.Entry<String, String[]> array : arrays.entrySet()) styleable(java, array.getKey(), array.getValue(), lib.getValue(), attrIds);
                } else for (String line : type.getValue()) {
                    String[] f = line.split(" ", 4);
                    // Only fields the library's R.txt declares are emitted, but with the linked
                    // value, because the library's own numbers can differ from the linked table.
                    if (!own.contains(f[1] + " " + f[2])) continue;
                    java.append("    public static final ").append(f[0]).append(' ').append(f[2]).append(" = ").append(f[3]).append(";\n");
                }
                java.append("  }\n");
            }
            Path out = gen.resolve(lib.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, java.append("}\n"));
        }

        // Robolectric reads this file from the class path, so absolute paths keep it valid from
        // any working directory.
        Path config = classes.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + target.resolve("resources.apk").toAbsolutePath() + "\n"
                + "android_merged_manifest=" + project.resolve("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
                + "android_custom_package=com.fm.radio.liveRadio.stations\n");
    }

    /** One styleable of a library: its attributes sorted by id, each index field pointing into that order. */
    static void styleable(StringBuilder java, String name, String[] libraryIds, Set<String> libraryLines, Map<String, String> attrIds) {
        // Keyed by numeric id so that iteration gives the attributes in ascending id order. Two
        // lines with the same id keep only the later field.
        TreeMap<Long, String> attrs = new TreeMap<>();
        for (String line : libraryLines) {
            String[] f = line.split(" ", 4);
            // Takes index lines such as "int styleable Foo_bar 1" belonging to the styleable.
            if (!f[0].equals("int") || !f[1].equals("styleable") || !f[2].startsWith(name + "_")) continue;
            String attr = f[2].substring(name.length() + 1);
            int index = Integer.parseInt(f[3].trim());
            if (index >= libraryIds.length) continue;
            // Framework attributes keep the id from the library's own array. The library's
            // attributes take their linked id, and those missing from the link are dropped.
            String id = attr.startsWith("android_") ? libraryIds[index].trim() : attrIds.get(attr);
            if (id != null) attrs.put(Long.decode(id), f[2]);
        }
        List<String> ids = new ArrayList<>();
        for (Long id : attrs.keySet()) ids.add(String.format("0x%08x", id));
        java.append("    public static final int[] ").append(name).append(" = new int[] {").append(String.join(", ", ids)).append("};\n");
        int index = 0;
        // Indexes are reassigned in id order. With Foo_b at 0x7f040002 and Foo_android_text at
        // 0x01010014, the array is {0x01010014, 0x7f040002}, Foo_android_text is 0 and Foo_b is 1.
        for (String field : attrs.values()) java.append("    public static final int ").append(field).append(" = ").append(index++).append(";\n");
    }

    /** Leaves out, or writes in aapt's older form, what the API-29 framework and this aapt cannot name. */
    static String filter(String xml, Map<String, String> macros, boolean layout) {
        // Up to five passes expand macros nested in macros. An unknown macro stays as written, and
        // the cap ends the loop.
        for (int depth = 0; depth < 5 && xml.contains("@macro/"); depth++) {
            Matcher m = Pattern.compile("@macro/(\\w+)").matcher(xml);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            xml = m.appendTail(sb).toString();
        }
        // A percent dimen such as <dimen name="x">50%</dimen> becomes a fraction-typed item. The
        // format is dropped from android: attribute declarations, and macro definitions are
        // removed once expanded.
        xml = xml.replaceAll("\\s+android:lStar=\"[^\"]*\"", "").replaceAll("<attr name=\"android:lStar\"\\s*/>", "")
                .replaceAll("(?s)<macro\\b.*?</macro>", "")
                .replaceAll("<dimen name=\"(\\w+)\">([\\d.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>")
                .replaceAll("<id name=", "<item type=\"id\" name=")
                .replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
        // In layouts "@id/" becomes "@+id/", so an id referenced before it is declared elsewhere
        // is created by the reference.
        return layout ? xml.replace("\"@id/", "\"@+id/") : xml;
    }

    /**
     * The stream is read entry by entry and is not closed here.
     */
    static void unjar(InputStream in, Path dir) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            Path out = dir.resolve(e.getName()).normalize();
            // Skips entries whose normalized path leaves dir and the jar manifest. Existing files
            // are not overwritten, so among AARs the first in sorted order wins.
            if (e.isDirectory() || !out.startsWith(dir) || Files.exists(out) || e.getName().equals("META-INF/MANIFEST.MF")) continue;
            Files.createDirectories(out.getParent());
            Files.copy(zin, out);
        }
    }
}
