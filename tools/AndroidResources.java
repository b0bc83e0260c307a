// Build step run by pom.xml (exec-maven-plugin, phase generate-sources) with `java tools/AndroidResources.java key=value...`.
// 1. Links every source file of the source roots but those named in the exclude list into buildDir/build-src.
// 2. Unpacks the AARs Maven resolved: classes.jar and libs/*.jar into buildDir/classes (test AARs: test-classes),
//    res/ into buildDir/aars/<name>/res, rewritten where Debian's aapt v1 rejects aapt2-only forms.
// 3. Runs aapt over src/main/res and the AARs' res/, writing buildDir/resources.ap_ and the symbol table.
// 4. Writes the R classes: the app's packages get the whole table, each AAR package its own symbols.
// 5. Writes the config that Robolectric reads (com/android/tools/test_config.properties).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Each step reads the static arg map and the build path, so main must fill both before any other
 * method runs. frameworkAttrs must be loaded before the first unpack because patchRes reads it.
 */
public class AndroidResources {
    /**
     * Part of the stamp kept beside the unpacked AARs: changing it makes the next run wipe the
     * unpacked AARs and class outputs and rewrite them, which is needed whenever patchRes or
     * jetify change what they produce.
     */
    static final String PATCH_VERSION = "3";
    static Map<String, String> arg = new HashMap<>();
    static Path build;
    static Set<String> frameworkAttrs;

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            // The split is at the first '=', so a value may itself contain '='. An argument
            // without '=' gives -1 here, and substring(0, -1) then throws
            // StringIndexOutOfBoundsException.
            int i = a.indexOf('=');
            arg.put(a.substring(0, i), a.substring(i + 1));
        }
        build = Paths.get(arg.get("buildDir"));
        Files.createDirectories(build);
        Set<String> rPackages = linkSources();
        List<Path> main = readList(arg.get("mainAars"));
        List<Path> test = readList(arg.get("testAars"));
        // An AAR on both lists is unpacked only into classes, and only main AARs reach aapt and
        // writeR.
        test.removeAll(main);
        // Any change in the resolved AAR lists or in PATCH_VERSION changes this text. The next
        // check then deletes classes, test-classes, aars and maven-status, so the compiler
        // rebuilds against the new jars.
        String stamp = PATCH_VERSION + "\n" + main + "\n" + test;
        Path stampFile = build.resolve("aars/.stamp");
        if (!Files.exists(stampFile) || !Files.readString(stampFile).equals(stamp)) {
            for (String d : new String[]{"classes", "test-classes", "aars", "maven-status"}) deleteTree(build.resolve(d));
            Files.createDirectories(build.resolve("aars"));
        }
        // The cached attribute list lives outside the wiped directories, so it survives a stamp
        // change.
        frameworkAttrs = frameworkAttrs();
        List<Aar> aars = new ArrayList<>();
        for (Path p : main) aars.add(unpack(p, build.resolve("classes")));
        // The Aar returned for a test AAR is dropped: only its jars are used, never its resources.
        for (Path p : test) unpack(p, build.resolve("test-classes"));
        // Written only after every AAR is unpacked, so a run that stops earlier leaves the old or
        // missing stamp and the next run wipes again.
        Files.writeString(stampFile, stamp);
        Path symbols = aapt(aars);
        writeR(symbols, aars, rPackages);
        writeRobolectricConfig();
    }

    // ---- sources ----------------------------------------------------------------------------------------------

    /** Links the sources kept in the build; answers the packages whose R the code names. */
    static Set<String> linkSources() throws IOException {
        Path base = Paths.get(arg.get("base"));
        // Entries are paths relative to base, one per line, with blank and '#' lines skipped. They
        // must equal base.relativize(f).toString() exactly, separators included.
        Set<String> excluded = new HashSet<>();
        Path ex = Paths.get(arg.get("excludes"));
        if (Files.exists(ex)) {
            for (String l : Files.readAllLines(ex)) {
                l = l.trim();
                if (!l.isEmpty() && !l.startsWith("#")) excluded.add(l);
            }
        }
        Path farm = build.resolve("build-src");
        // Rebuilt from scratch on each run, so sources that were deleted or newly excluded leave
        // no links behind.
        deleteTree(farm);
        Set<String> rPackages = new TreeSet<>();
        Set<String> ownR = new HashSet<>();
        // Matches a whole-line "import some.pkg.R;" or "import some.pkg.R2;" and captures the
        // package.
        Pattern imp = Pattern.compile("^import\\s+([\\w.]+)\\.R2?\\s*;?\\s*$", Pattern.MULTILINE);
        // Group 1 is the package followed by its dot: "com.example.app.R.id.button" gives
        // "com.example.app.", and the dot is cut off where it is used. Segments must start
        // lowercase.
        Pattern fq = Pattern.compile("\\b((?:[a-z]\\w*\\.)+)R\\.(?:id|layout|string|color|drawable|dimen|style|styleable|attr|anim|array|integer|bool|font|mipmap|xml|menu|raw|plurals)\\.");
        // A bare R.type. reference not preceded by a word character or a dot. It counts for the
        // file's own package only when the file imports no R.
        Pattern bare = Pattern.compile("(?<![\\w.])R\\.(?:id|layout|string|color|drawable|dimen|style|styleable|attr|anim|array|integer|bool|font|mipmap|xml|menu|raw|plurals)\\.");
        Pattern pkg = Pattern.compile("^package\\s+([\\w.]+)", Pattern.MULTILINE);
        // Roots are colon-separated, and a root that is not a directory is skipped.
        for (String root : arg.get("sources").split(":")) {
            Path r = Paths.get(root);
            if (!Files.isDirectory(r)) continue;
            List<Path> files;
            try (Stream<Path> s = Files.walk(r)) {
                files = s.filter(Files::isRegularFile).filter(p -> p.toString().endsWith(".java") || p.toString().endsWith(".kt")).collect(Collectors.toList());
            }
            for (Path f : files) {
                if (excluded.contains(base.relativize(f).toString())) continue;
                // The link path is relative to its own root, so the same relative file under two
                // roots makes createSymbolicLink throw FileAlreadyExistsException.
                Path link = farm.resolve(r.relativize(f).toString());
                Files.createDirectories(link.getParent());
                Files.createSymbolicLink(link, f.toAbsolutePath());
                String s = Files.readString(f, StandardCharsets.UTF_8);
                Matcher m = pkg.matcher(s);
                // A file without a package declaration counts as the default package, "".
                String p = m.find() ? m.group(1) : "";
                // Packages that ship their own R.java are removed from the result, so no generated
                // R duplicates them.
                if (f.getFileName().toString().equals("R.java")) ownR.add(p);
                boolean imported = false;
                for (m = imp.matcher(s); m.find(); ) {
                    rPackages.add(m.group(1));
                    imported = true;
                }
                for (m = fq.matcher(s); m.find(); ) rPackages.add(m.group(1).substring(0, m.group(1).length() - 1));
                if (!imported && bare.matcher(s).find()) rPackages.add(p);
            }
        }
        // android.R comes from the framework, so no R is generated for it.
        rPackages.remove("android");
        rPackages.removeAll(ownR);
        return rPackages;
    }

    // ---- AARs -------------------------------------------------------------------------------------------------

    static class Aar {
        String name, pkg;
        Path dir, res, assets, rTxt;
    }

    static Aar unpack(Path aar, Path classes) throws IOException {
        Aar a = new Aar();
        // The directory name is the file name without ".aar", e.g. "core-1.0.aar" unpacks to
        // aars/core-1.0.
        a.name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        a.dir = build.resolve("aars").resolve(a.name);
        a.res = a.dir.resolve("res");
        a.assets = a.dir.resolve("assets");
        a.rTxt = a.dir.resolve("R.txt");
        Path done = a.dir.resolve(".done");
        // The .done marker is written only after extraction and patching both finish, so a
        // half-unpacked AAR is deleted and unpacked again.
        if (!Files.exists(done)) {
            deleteTree(a.dir);
            Files.createDirectories(a.dir);
            Files.createDirectories(classes);
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // Jars from every AAR are merged flat into one classes tree. A class file
                    // present in two jars keeps the copy written last.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        extractJar(z.getInputStream(e), classes);
                    } else if (n.startsWith("res/") || n.startsWith("assets/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                        Path out = a.dir.resolve(n);
                        Files.createDirectories(out.getParent());
                        try (InputStream in = z.getInputStream(e)) {
                            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
            // Patching runs once per unpack, before .done is written, so patched files are never
            // patched twice.
            if (Files.isDirectory(a.res)) patchRes(a.res);
            Files.writeString(done, "");
        }
        // Read on every run, even for cached AARs, because Aar objects are not kept between runs.
        // Without a manifest or package attribute, pkg stays null and writeR skips the AAR.
        Path mf = a.dir.resolve("AndroidManifest.xml");
        if (Files.exists(mf)) {
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(mf));
            if (m.find()) a.pkg = m.group(1);
        }
        return a;
    }

    static void extractJar(InputStream jar, Path classes) throws IOException {
        ZipInputStream z = new ZipInputStream(jar);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            // Since && binds tighter than ||, directory entries are always skipped. META-INF
            // entries are skipped except services files and .kotlin_module files, e.g.
            // META-INF/MANIFEST.MF is dropped while META-INF/services/x is kept.
            if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/") && !n.endsWith(".kotlin_module")) continue;
            Path out = classes.resolve(n);
            Files.createDirectories(out.getParent());
            // Class files pass through jetify; everything else is copied as is.
            if (n.endsWith(".class")) Files.write(out, jetify(z.readAllBytes()));
            else Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Support-library classes that libraries built before AndroidX name, and their AndroidX names. */
    static final String[][] JETIFY = {
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v4/view/NestedScrollingChildHelper", "androidx/core/view/NestedScrollingChildHelper"},
            {"android/support/v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild"},
            {"android/support/v4/view/NestedScrollingParentHelper", "androidx/core/view/NestedScrollingParentHelper"},
            {"android/support/v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent"},
            {"android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"},
            {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/animation/FastOutSlowInInterpolator", "androidx/interpolator/view/animation/FastOutSlowInInterpolator"},
            {"android/support/v4/widget/CursorAdapter", "androidx/cursoradapter/widget/CursorAdapter"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };
    /**
     * The lazy match stops before '$', ';', '<' or the end, so inner-class suffixes survive.
     * "android/support/v7/widget/RecyclerView$Adapter" matches up to RecyclerView and becomes
     * "androidx/recyclerview/widget/RecyclerView$Adapter". Names not listed in JETIFY are left
     * unchanged.
     */
    static final Pattern SUPPORT = Pattern.compile("android/support/[\\w/]+?(?=[$;<]|$)");

    /** Renames, in a class file's constant pool, the support-library classes that AndroidX replaces (as Jetifier does). */
    static byte[] jetify(byte[] b) throws IOException {
        // ISO-8859-1 maps each byte to one char, so this ASCII scan needs no valid decoding.
        // Classes that never mention the support package are returned untouched.
        if (!new String(b, StandardCharsets.ISO_8859_1).contains("android/support/")) return b;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(b.length + 256);
        DataOutputStream out = new DataOutputStream(bytes);
        // Copies the magic number, then the minor and major version.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        // Entries are numbered from 1 to count - 1, as in the class file format.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                // A Utf8 entry. readUTF and writeUTF use the same modified UTF-8 with a length
                // prefix, so a renamed string gets a correct new length. The entry count stays the
                // same, so no index elsewhere in the class shifts.
                case 1:
                    String u = in.readUTF();
                    if (u.contains("android/support/")) {
                        u = replaceAll(u, SUPPORT.pattern(), m -> {
                            for (String[] j : JETIFY) if (m.group().equals(j[0])) return j[1];
                            return m.group();
                        });
                    }
                    out.writeUTF(u);
                    break;
                // Entries whose body is four bytes: two indexes, or an int or float.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt());
                    break;
                case 5: case 6:
                    out.writeLong(in.readLong());
                    // Long and double constants take two pool slots, so the next index is skipped.
                    i++;
                    break;
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(in.readUnsignedShort());
                    break;
                // A method handle: one reference-kind byte, then an index.
                case 15:
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                // An unknown tag would leave the rest of the pool unreadable, so the rewrite stops
                // with an error.
                default:
                    throw new IOException("constant pool tag " + tag);
            }
        }
        // Everything after the pool refers to it only by index, so it is copied byte for byte.
        in.transferTo(out);
        out.flush();
        return bytes.toByteArray();
    }

    /** Rewrites aapt2-only forms that aapt v1 rejects, and drops what needs a framework newer than API 29. */
    static void patchRes(Path res) throws IOException {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) {
            dirs = s.collect(Collectors.toList());
        }
        // Matches an API qualifier that ends the name or is followed by '-'. values-v31 and
        // drawable-night-v30 are deleted, while values-v29 is kept.
        Pattern v = Pattern.compile("-v(\\d+)(?:$|-)");
        for (Path d : dirs) {
            Matcher m = v.matcher(d.getFileName().toString());
            if (m.find() && Integer.parseInt(m.group(1)) >= 30) deleteTree(d);
        }
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path f : files) {
            String s = Files.readString(f, StandardCharsets.UTF_8), o = s;
            // Only files in values* folders hold resource declarations; layouts, drawables and the
            // rest take the other branch.
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            if (values) {
                s = s.replaceAll("<id\\s+name=", "<item type=\"id\" name=");
                // This line and the next drop the format from redeclared android: attributes, for
                // both attribute orders.
                s = s.replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                s = s.replaceAll("(<attr\\s+)format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "$1$2");
                // An exact-text rewrite: only this precise form is turned into a local float
                // attribute.
                s = s.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
                // Drops, with its leading whitespace, any android: attribute declaration that the
                // framework list lacks.
                s = replaceAll(s, "\\s*<attr\\s+name=\"android:(\\w+)\"\\s*/>", m -> frameworkAttrs.contains(m.group(1)) ? m.group() : "");
                // Drops style items that set unknown android: attributes. Only items whose body
                // holds no nested tag match.
                s = replaceAll(s, "\\s*<item\\s+name=\"android:(\\w+)\"[^>]*>[^<]*</item>", m -> frameworkAttrs.contains(m.group(1)) ? m.group() : "");
            } else {
                // Turns every @id reference into @+id, so an id used before its declaration is
                // still created.
                s = s.replace("=\"@id/", "=\"@+id/");
                // Removes unknown android: attributes from layouts and other XML. xmlns:android is
                // kept because it is preceded by "xmlns:" and not by whitespace.
                s = replaceAll(s, "\\s+android:(\\w+)=\"[^\"]*\"", m -> frameworkAttrs.contains(m.group(1)) ? m.group() : "");
            }
            // Only files that changed are rewritten.
            if (!s.equals(o)) Files.writeString(f, s, StandardCharsets.UTF_8);
        }
    }

    static String replaceAll(String s, String regex, java.util.function.Function<Matcher, String> f) {
        Matcher m = Pattern.compile(regex).matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(f.apply(m)));
        m.appendTail(sb);
        return sb.toString();
    }

    /** The attribute names that the framework-res given to aapt defines. */
    static Set<String> frameworkAttrs() throws IOException, InterruptedException {
        // The cache does not depend on frameworkRes, so a different framework-res keeps the old
        // names until this file is removed.
        Path cache = build.resolve("framework-attrs.txt");
        if (!Files.exists(cache)) {
            // Stderr is merged so that reading one stream cannot stall on a full unread pipe.
            Process p = new ProcessBuilder("aapt", "dump", "resources", arg.get("frameworkRes")).redirectErrorStream(true).start();
            Set<String> names = new TreeSet<>();
            // A dump line mentioning "android:attr/layout_width:" yields layout_width.
            Pattern a = Pattern.compile("android:attr/(\\w+):");
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                for (String l; (l = r.readLine()) != null; ) {
                    Matcher m = a.matcher(l);
                    if (m.find()) names.add(m.group(1));
                }
            }
            // The exit code is checked only after the output has been read to its end.
            if (p.waitFor() != 0) throw new IllegalStateException("aapt dump resources failed");
            Files.write(cache, names);
        }
        return new HashSet<>(Files.readAllLines(cache));
    }

    // ---- aapt -------------------------------------------------------------------------------------------------

    static Path aapt(List<Aar> aars) throws IOException, InterruptedException {
        Path gen = build.resolve("aapt-gen");
        Files.createDirectories(gen);
        // --auto-add-overlay lets later -S directories add resources, not just override them. aapt
        // gives the leftmost -S priority, so the app's res wins over the AARs.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", arg.get("manifest")));
        if (Files.isDirectory(Paths.get(arg.get("res")))) cmd.addAll(List.of("-S", arg.get("res")));
        for (Aar a : aars) if (Files.isDirectory(a.res)) cmd.addAll(List.of("-S", a.res.toString()));
        if (Files.isDirectory(Paths.get(arg.get("assets")))) cmd.addAll(List.of("-A", arg.get("assets")));
        for (Aar a : aars) if (Files.isDirectory(a.assets)) cmd.addAll(List.of("-A", a.assets.toString()));
        // -J and --output-text-symbols both point at gen, so R.txt lands there and is returned
        // below.
        cmd.addAll(List.of("-I", arg.get("frameworkRes"), "-J", gen.toString(), "--output-text-symbols", gen.toString(),
                "-F", build.resolve("resources.ap_").toString()));
        if ("true".equals(arg.get("verbose"))) System.out.println(String.join(" ", cmd));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // All output is read before waitFor, so a full pipe cannot block aapt.
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) {
            System.err.println(out);
            throw new IllegalStateException("aapt failed");
        }
        return gen.resolve("R.txt");
    }

    // ---- R ----------------------------------------------------------------------------------------------------

    static void writeR(Path symbols, List<Aar> aars, Set<String> appPackages) throws IOException {
        // type -> (name -> declaration)
        Map<String, Map<String, String>> table = new TreeMap<>();
        for (String l : Files.readAllLines(symbols)) {
            // A line such as "int string app_name 0x7f0b0001" gives table["string"]["app_name"] =
            // "int app_name = 0x7f0b0001". The limit of 4 keeps styleable array values, spaces and
            // all, in one piece.
            String[] t = l.split(" ", 4);
            if (t.length < 4) continue;
            table.computeIfAbsent(t[1], k -> new LinkedHashMap<>()).put(t[2], t[0] + " " + t[2] + " = " + t[3].trim());
        }
        Path out = build.resolve("generated-sources/r");
        deleteTree(out);
        Map<String, Set<String>> libSymbols = new TreeMap<>();
        for (Aar a : aars) {
            // A library R takes only the names from its own R.txt, but the values from the app
            // table, so its IDs match resources.ap_. AARs that share a package merge their name
            // sets.
            if (a.pkg == null || !Files.exists(a.rTxt)) continue;
            Set<String> names = libSymbols.computeIfAbsent(a.pkg, k -> new HashSet<>());
            for (String l : Files.readAllLines(a.rTxt)) {
                String[] t = l.split(" ", 4);
                if (t.length >= 3) names.add(t[1] + "/" + t[2]);
            }
        }
        for (Map.Entry<String, Set<String>> e : libSymbols.entrySet()) {
            // A library package that is also an app package is skipped here, since it gets the
            // whole table below.
            if (!appPackages.contains(e.getKey())) writeRClass(out, e.getKey(), "R", table, e.getValue());
        }
        for (String p : appPackages) {
            writeRClass(out, p, "R", table, null);
            // One app package also gets an R2 class with the same content.
            if (p.equals("com.telbenex.useraccount")) writeRClass(out, p, "R2", table, null);
        }
    }

    /**
     * With only null, every symbol is written. Otherwise only "type/name" keys found in both the
     * table and the set are written, and types left empty are omitted.
     */
    static void writeRClass(Path out, String pkg, String cls, Map<String, Map<String, String>> table, Set<String> only) throws IOException {
        StringBuilder sb = new StringBuilder("package ").append(pkg).append(";\n\npublic final class ").append(cls).append(" {\n");
        for (Map.Entry<String, Map<String, String>> t : table.entrySet()) {
            StringBuilder inner = new StringBuilder();
            for (Map.Entry<String, String> f : t.getValue().entrySet()) {
                if (only != null && !only.contains(t.getKey() + "/" + f.getKey())) continue;
                inner.append("    public static final ").append(f.getValue()).append(";\n");
            }
            if (inner.length() > 0) sb.append("  public static final class ").append(t.getKey()).append(" {\n").append(inner).append("  }\n");
        }
        sb.append("}\n");
        Path f = out.resolve(pkg.replace('.', '/')).resolve(cls + ".java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb.toString());
    }

    static void writeRobolectricConfig() throws IOException {
        Path f = build.resolve("generated-test-resources/robolectric/com/android/tools/test_config.properties");
        Files.createDirectories(f.getParent());
        // A missing manifest or package attribute gives an empty custom package.
        String manifest = Files.exists(Paths.get(arg.get("manifest"))) ? Files.readString(Paths.get(arg.get("manifest"))) : "";
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
        Properties p = new Properties();
        p.setProperty("android_merged_manifest", arg.get("manifest"));
        p.setProperty("android_resource_apk", build.resolve("resources.ap_").toString());
        p.setProperty("android_custom_package", m.find() ? m.group(1) : "");
        try (Writer w = Files.newBufferedWriter(f)) {
            p.store(w, null);
        }
    }

    // ---- helpers ----------------------------------------------------------------------------------------------

    static List<Path> readList(String file) throws IOException {
        Path f = Paths.get(file);
        // Returns a mutable list even when the file is missing or blank, because main calls
        // removeAll on it.
        if (!Files.exists(f)) return new ArrayList<>();
        String s = Files.readString(f).trim();
        if (s.isEmpty()) return new ArrayList<>();
        // Entries are separated by the platform path separator, ':' on Unix.
        return Arrays.stream(s.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toCollection(ArrayList::new));
    }

    static void deleteTree(Path p) throws IOException {
        // NOFOLLOW_LINKS makes a dangling symlink count as existing. Files.walk does not follow
        // links, so links in build-src are deleted but their targets are not.
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order deletes children before their parent directories.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
