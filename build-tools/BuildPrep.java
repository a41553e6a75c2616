// Build step run by exec-maven-plugin (phase generate-sources) with the JDK's single-file launcher.
// It unpacks the AAR dependencies' classes into target/classes (test AARs into target/test-classes),
// prepares the app's and the AARs' res/ for Debian's aapt, runs aapt to make the app's R and the
// resource package, writes one R class per library package, the config Robolectric reads, and copies
// the sources that are built (all of src/main/java less the excluded ones) to target/app-src.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class BuildPrep {
    /**
     * Both paths are set once at the start of main. unpackAar and the copy steps resolve every
     * output against them, so main must run before any helper.
     */
    static Path base, target;

    /**
     * Arguments are the project base dir and the output dir, then optional exclude and include
     * glob lists, separated by commas or spaces. Both lists default to empty, which means nothing
     * is excluded.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        String excludes = args.length > 2 ? args[2] : "";
        String includes = args.length > 3 ? args[3] : "";
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        // Earlier outputs are wiped first, so classes from a dropped AAR, or sources that are
        // newly excluded, do not linger into this build.
        deleteTree(classes); deleteTree(testClasses);
        deleteTree(target.resolve("aar-res")); deleteTree(target.resolve("app-src")); deleteTree(target.resolve("test-src"));
        deleteTree(target.resolve("generated-sources/r")); deleteTree(target.resolve("app-res"));
        Files.createDirectories(classes); Files.createDirectories(testClasses);

        // Each list is read through readList, which keeps only .aar entries.
        List<String> mainAars = readList(target.resolve("aars-main.txt"));
        List<String> testAars = readList(target.resolve("aars-test.txt"));
        // An AAR on both lists is unpacked only into classes, so test-classes never holds a second
        // copy of main library classes.
        testAars.removeAll(mainAars);

        List<Path> resDirs = new ArrayList<>();
        // The LinkedHashMap keeps main AAR order, and unpackAar keeps the first AAR seen for a
        // package, so each library R comes from the earliest listed AAR.
        Map<String, Path> libSymbols = new LinkedHashMap<>();
        int n = 0;
        // Only main AARs pass resDirs and libSymbols. Test AARs pass null, which makes unpackAar
        // skip their res/ and R.txt and only extract classes.
        for (String aar : mainAars) n = unpackAar(Paths.get(aar), classes, resDirs, libSymbols, n);
        for (String aar : testAars) n = unpackAar(Paths.get(aar), testClasses, null, null, n);

        Path appRes = target.resolve("app-res");
        copyTree(base.resolve("src/main/res"), appRes);
        // The rewrite runs on the copy under target, so src/main/res is never modified. Passing
        // app=true also enables the string-format step.
        rewriteRes(appRes, true);

        Path rDir = target.resolve("generated-sources/r"), aaptOut = target.resolve("aapt");
        Files.createDirectories(rDir); Files.createDirectories(aaptOut);
        // -J receives the app's R.java. --output-text-symbols writes the R.txt that writeLibraryRs
        // reads. -F writes the resource package named in the test config. --auto-add-overlay lets
        // the later -S dirs add resources the app lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--non-constant-id", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-J", rDir.toString(),
                "--output-text-symbols", aaptOut.toString(), "-F", aaptOut.resolve("resources.ap_").toString(),
                "-S", appRes.toString()));
        // Each library res dir is added as another -S after the app's, in main AAR order.
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's output to the build console, and a non-zero exit stops the build
        // before any R or config is written.
        if (p.waitFor() != 0) throw new RuntimeException("aapt failed");

        // This must follow aapt, because it needs the R.txt that the run just produced.
        writeLibraryRs(aaptOut.resolve("R.txt"), libSymbols, rDir);

        Path assets = target.resolve("assets");
        // The assets dir is created even when empty, because its path goes into the config.
        Files.createDirectories(assets);
        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Properties props = new Properties();
        props.setProperty("android_resource_apk", aaptOut.resolve("resources.ap_").toString());
        props.setProperty("android_merged_manifest", base.resolve("src/main/AndroidManifest.xml").toString());
        props.setProperty("android_merged_assets", assets.toString());
        // manifestPackage returns null when the manifest has no package attribute, and
        // Properties.setProperty then fails, because Properties rejects null values.
        props.setProperty("android_custom_package", manifestPackage(base.resolve("src/main/AndroidManifest.xml")));
        try (Writer w = Files.newBufferedWriter(cfg)) { props.store(w, null); }

        // Test sources use the same exclude and include lists as main sources.
        copySources(base.resolve("src/main/java"), target.resolve("app-src"), excludes, includes);
        copySources(base.resolve("src/test/kotlin"), target.resolve("test-src"), excludes, includes);
    }

    /**
     * The file holds one path-separator-joined list. For example, "a.jar:b.aar" gives [b.aar]. A
     * missing or empty file gives an empty list that can still be changed, which main's removeAll
     * needs.
     */
    static List<String> readList(Path f) throws IOException {
        if (!Files.exists(f)) return new ArrayList<>();
        String s = Files.readString(f).trim();
        List<String> out = new ArrayList<>();
        for (String e : s.split(File.pathSeparator)) if (e.endsWith(".aar")) out.add(e);
        return out;
    }

    /**
     * Jars are extracted into classesOut. For main AARs, res/ files are copied to
     * aar-res/<name>/res, and the manifest package and raw R.txt are captured. The result is n
     * plus one, so main's n counts the AARs handled.
     */
    static int unpackAar(Path aar, Path classesOut, List<Path> resDirs, Map<String, Path> libSymbols, int n)
            throws IOException {
        String name = aar.getFileName().toString().replace(".aar", "");
        Path resOut = target.resolve("aar-res").resolve(name);
        String pkg = null;
        byte[] rTxt = null;
        boolean hasRes = false;
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                String en = e.getName();
                if (e.isDirectory()) continue;
                if (en.equals("classes.jar") || (en.startsWith("libs/") && en.endsWith(".jar"))) {
                    try (InputStream in = z.getInputStream(e)) { unzipJar(in, classesOut); }
                } else if (en.startsWith("res/") && resDirs != null) {
                    // en keeps its "res/" prefix, so files land in resOut/res, the dir that is
                    // rewritten and passed to aapt below.
                    Path out = resOut.resolve(en);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = z.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                    hasRes = true;
                } else if (en.equals("AndroidManifest.xml")) {
                    // The package is read with the same regex as for the app. A manifest without
                    // one leaves pkg null, and that AAR then gets no library R.
                    pkg = manifestPackage(new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                } else if (en.equals("R.txt")) {
                    rTxt = z.getInputStream(e).readAllBytes();
                }
            }
        }
        if (resDirs != null) {
            if (hasRes) { rewriteRes(resOut.resolve("res"), false); resDirs.add(resOut.resolve("res")); }
            // An R.txt is kept only when it has content and belongs to a known package; it is
            // written as <name>.R.txt next to the AAR's res folder.
            if (pkg != null && rTxt != null && rTxt.length > 0) {
                Path sym = target.resolve("aar-res").resolve(name + ".R.txt");
                Files.createDirectories(sym.getParent());
                Files.write(sym, rTxt);
                // The first AAR claiming a package wins, and later AARs with the same package are
                // ignored.
                if (!libSymbols.containsKey(pkg)) libSymbols.put(pkg, sym);
            }
        }
        return n + 1;
    }

    /**
     * The nested jar is read as a stream, so nothing is written to a temporary file. Entries named
     * like an earlier jar's entries overwrite them.
     */
    static void unzipJar(InputStream in, Path out) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        ZipEntry e;
        while ((e = zin.getNextEntry()) != null) {
            // Each jar's META-INF/MANIFEST entry is skipped, so the class output holds no jar
            // manifest.
            if (e.isDirectory() || e.getName().startsWith("META-INF/MANIFEST")) continue;
            Path f = out.resolve(e.getName()).normalize();
            // Entries whose normalized path falls outside out, such as ../x.class, are skipped.
            if (!f.startsWith(out)) continue;
            Files.createDirectories(f.getParent());
            // Copying from zin reads only the current entry's bytes, and getNextEntry then moves
            // on.
            Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static String manifestPackage(Path manifest) throws IOException { return manifestPackage(Files.readString(manifest)); }

    static String manifestPackage(String xml) {
        // Takes the first package="..." in the text, with spaces allowed around the equals sign,
        // and returns null when there is none.
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    // Android attributes that Debian's framework-res (API 29) lacks.
    static final Set<String> NEW_ANDROID_ATTRS = new HashSet<>();

    /**
     * This cache is filled on the first call. rewriteRes asks for it once per res tree, so the
     * framework dump runs only once per build.
     */
    static Set<String> frameworkAttrs;

    static Set<String> frameworkAttrs() throws IOException {
        if (frameworkAttrs != null) return frameworkAttrs;
        frameworkAttrs = new HashSet<>();
        // Stderr is merged so the reader drains all output. The exit code is not checked, so a
        // failed dump gives an empty set, and rewriteRes then treats every android: attribute as
        // unknown.
        Process p = new ProcessBuilder("aapt", "dump", "resources",
                "/usr/share/android-framework-res/framework-res.apk").redirectErrorStream(true).start();
        // Only attr entries in the 0x0101xxxx id range match. For example, a line "spec resource
        // 0x0101abcd android:attr/foo" adds "foo".
        Pattern pat = Pattern.compile("spec resource 0x0101[0-9a-f]{4} android:attr/(\\w+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            String l;
            while ((l = r.readLine()) != null) {
                Matcher m = pat.matcher(l);
                if (m.find()) frameworkAttrs.add(m.group(1));
            }
        }
        return frameworkAttrs;
    }

    /**
     * A first pass collects macros from every values* folder in the tree. A second pass rewrites
     * each XML file, so a macro defined in one file can be inlined into any other.
     */
    static void rewriteRes(Path res, boolean app) throws IOException {
        if (!Files.exists(res)) return;
        Set<String> known = frameworkAttrs();
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        // Collects every .xml file under res, in any subfolder, and both passes reuse this list.
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList()); }
        Pattern macroPat = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");
        for (Path f : files) {
            // Only folders whose name starts with "values", such as values or values-v21, are
            // scanned for macros.
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = macroPat.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String s = Files.readString(f), o = s;
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            // 1. inline @macro/x and drop <macro>
            s = macroPat.matcher(s).replaceAll("");
            // A reference is replaced only when it forms the whole attribute value or the whole
            // element text. For example, "@macro/x" with x defined as "@string/y" becomes
            // "@string/y". Macros with the same name overwrite each other in walk order.
            for (Map.Entry<String, String> e : macros.entrySet())
                s = s.replace("\"@macro/" + e.getKey() + "\"", "\"" + e.getValue() + "\"")
                     .replace(">@macro/" + e.getKey() + "<", ">" + e.getValue() + "<");
            if (values) {
                // 2. <id name="x"/> -> <item type="id" name="x"/>
                s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // 3. percentage dimens become fractions
                s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([0-9.]+%)\\s*</dimen>",
                        "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                // 5. no format on <attr name="android:...">
                s = s.replaceAll("(<attr\\s+name=\"android:\\w+\")\\s+format=\"[^\"]*\"", "$1")
                     .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:\\w+\")", "<attr $1");
                // 6. unknown android attrs in a styleable become app attrs android_X
                Matcher m = Pattern.compile("<attr\\s+name=\"android:(\\w+)\"\\s*/>").matcher(s);
                // Only self-closing android: attrs are rewritten. An unknown one, such as
                // android:foo, becomes a local android_foo attr whose wide format union accepts
                // any value type.
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    String rep = known.contains(m.group(1)) ? m.group(0)
                            : "<attr name=\"android_" + m.group(1) + "\" format=\"reference|color|dimension|float|integer|boolean|string|enum|flags\"/>";
                    // quoteReplacement stops any $ or \ in the text from being read as group
                    // references by appendReplacement.
                    m.appendReplacement(sb, Matcher.quoteReplacement(rep));
                }
                m.appendTail(sb); s = sb.toString();
                // 7. style items naming unknown android attrs are dropped
                m = Pattern.compile("<item\\s+name=\"android:(\\w+)\"[^>]*>[^<]*</item>").matcher(s);
                // Drops <item name="android:x"> entries whose x is unknown and whose value has no
                // nested tags; items with child elements do not match and stay.
                sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(known.contains(m.group(1)) ? m.group(0) : ""));
                m.appendTail(sb); s = sb.toString();
                // 9. app strings with several non-positional %s
                if (app) {
                    // DOTALL lets a string body span several lines, and the tempered group stops
                    // at the first closing tag. Only an opening tag carrying name alone matches,
                    // so strings that already have other attributes stay unchanged.
                    m = Pattern.compile("<string(\\s+name=\"[^\"]+\")>((?:(?!</string>).)*)</string>", Pattern.DOTALL).matcher(s);
                    sb = new StringBuilder();
                    while (m.find()) {
                        String body = m.group(2);
                        // This counts %s and %d. For example, "%s dari %d" counts 2 and gets
                        // formatted="false", while positional "%1$s %2$s" counts 0 and stays
                        // unchanged.
                        int count = 0; Matcher c = Pattern.compile("%[sd]").matcher(body);
                        while (c.find()) count++;
                        String rep = count > 1 ? "<string" + m.group(1) + " formatted=\"false\">" + body + "</string>" : m.group(0);
                        m.appendReplacement(sb, Matcher.quoteReplacement(rep));
                    }
                    m.appendTail(sb); s = sb.toString();
                }
            } else {
                // 4. no forward id references in aapt v1
                s = s.replace("\"@id/", "\"@+id/");
                // 7. XML attributes naming unknown android attrs are dropped
                Matcher m = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(s);
                // In non-values files, each android:x="..." attribute with an unknown x is removed
                // along with its leading whitespace; android:name is always kept.
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(
                        known.contains(m.group(1)) || m.group(1).equals("name") ? m.group(0) : ""));
                m.appendTail(sb); s = sb.toString();
            }
            // 8. dynamic system colours become a fixed grey
            s = s.replaceAll("@android:color/system_\\w+", "#FF808080");
            // A file is written back only when some step changed it. Step 8 runs on both values
            // files and other files.
            if (!s.equals(o)) Files.writeString(f, s);
        }
    }

    /**
     * Indexes the app's R.txt lines by class and name. For example, "int string title 0x7f0b0001"
     * maps "string title" to "int 0x7f0b0001". Each library R then lists only its own symbols,
     * with the app's ids.
     */
    static void writeLibraryRs(Path appRTxt, Map<String, Path> libSymbols, Path rDir) throws IOException {
        Map<String, String> ids = new HashMap<>();
        for (String l : Files.readAllLines(appRTxt)) {
            String[] p = l.split(" ", 4);
            // The split limit of 4 keeps an int[] value such as "{ 0x7f010001, 0x7f010002 }" whole
            // in p[3].
            if (p.length == 4) ids.put(p[1] + " " + p[2], p[0] + " " + p[3]);
        }
        for (Map.Entry<String, Path> e : libSymbols.entrySet()) {
            String pkg = e.getKey();
            Path out = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
            // Packages whose R.java aapt already wrote, such as the app's own package, are left
            // untouched.
            if (Files.exists(out)) continue;
            // The TreeMap sorts the inner classes by name, so the output has a stable order.
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String l : Files.readAllLines(e.getValue())) {
                String[] p = l.split(" ", 4);
                if (p.length < 4) continue;
                String v = ids.get(p[1] + " " + p[2]);
                // Library symbols missing from the app's table are left out of that library's R.
                if (v == null) continue;
                String[] tv = v.split(" ", 2);
                // Everything except int[] becomes int. The fields are public static and not final,
                // so their values are not inlined as constants.
                String jt = tv[0].equals("int[]") ? "int[]" : "int";
                types.computeIfAbsent(p[1], k -> new StringBuilder())
                        .append("    public static ").append(jt).append(" ").append(p[2]).append(" = ")
                        .append(tv[1]).append(";\n");
            }
            // A library whose symbols were all left out still gets an empty R class.
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : types.entrySet())
                sb.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
            sb.append("}\n");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.toString());
        }
    }

    static List<PathMatcher> globs(String list) {
        List<PathMatcher> ms = new ArrayList<>();
        for (String g : list.split("[,\\s]+")) if (!g.isBlank()) ms.add(FileSystems.getDefault().getPathMatcher("glob:" + g.trim()));
        return ms;
    }

    // Copies the files of one source tree that are built: those no exclude names, or that an include names.
    static void copySources(Path from, Path to, String excludes, String includes) throws IOException {
        List<PathMatcher> ex = globs(excludes), in = globs(includes);
        // The target folder is created even when the source tree is missing, so later steps always
        // find it.
        Files.createDirectories(to);
        if (!Files.exists(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path rel = from.relativize(f);
                if (ex.stream().anyMatch(m -> m.matches(rel)) && in.stream().noneMatch(m -> m.matches(rel))) continue;
                Path out = to.resolve(rel);
                Files.createDirectories(out.getParent());
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Only regular files are copied, so empty folders are not recreated. A missing source copies
     * nothing.
     */
    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.exists(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path out = to.resolve(from.relativize(f));
                Files.createDirectories(out.getParent());
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order lists children before their parents, so each folder is already
            // empty when it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
