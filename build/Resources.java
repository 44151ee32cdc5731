/*
 * Build step run by Maven (exec-maven-plugin, generate-sources) as a single-file Java program:
 *   java build/Resources.java <basedir> <target dir> <framework-res.apk>
 * 1. Unpacks the AARs that maven-dependency-plugin copied to target/aars: classes.jar and libs/*.jar
 *    into target/classes (the androidx.test ones into target/test-classes), res/ into
 *    target/libres/<aar>, rewritten where Debian's aapt v1 cannot read it.
 * 2. Pins the ids of the committed R.java with a generated public.xml and runs aapt, which writes
 *    target/resources.ap_ and the R classes of every library package.
 * 3. Fails when aapt gave a committed resource another id, or when the code names a resource
 *    that the resources do not define.
 */

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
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
 * All state lives in main's locals and in files under the target directory; the static fields hold
 * only constants and compiled patterns.
 */
public class Resources {

    /**
     * Used twice: to locate the committed R.java under src/main/java, and to recognize the app's
     * own R class among the ones aapt generates, which is then deleted.
     */
    static final String APP_PACKAGE = "com.norneno.procurement.android";
    static final Pattern ID_REF = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
    /**
     * Matches only fields written exactly as "public static int". That is the form aapt writes
     * under --non-constant-id, and the only form read from the committed R.java; final or array
     * fields are not read. "public static int title = -5;" gives title and -5.
     */
    static final Pattern R_FIELD = Pattern.compile("public static int (\\w+) = (-?\\d+);");
    /**
     * The lookbehind rejects a preceding letter, digit, underscore or dot, so android.R.string.ok
     * and MyR.id.x are not counted. "R.string.app_name" gives string and app_name.
     */
    static final Pattern R_USE = Pattern.compile("(?<![\\w.])R\\.(\\w+)\\.(\\w+)");

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = Path.of(args[1]);
        String framework = args[2];
        Path appRes = base.resolve("src/main/res");
        Path javaDir = base.resolve("src/main/java");

        // unpackAars fills this with the manifest package of each non-test AAR. aapt gets them as
        // --extra-packages, joined with colons, and writes an R class for each.
        List<String> packages = new ArrayList<>();
        List<Path> libRes = unpackAars(target, packages);

        // Every @id used anywhere, declared once, since aapt v1 does not create ids from
        // library layouts that refer to each other.
        Set<String> ids = new TreeSet<>();
        List<Path> allRes = new ArrayList<>(libRes);
        allRes.add(appRes);
        for (Path dir : allRes) {
            for (Path f : files(dir, ".xml")) {
                Matcher m = ID_REF.matcher(Files.readString(f));
                while (m.find()) {
                    // The TreeSet dedupes and sorts, so ids.xml stays byte-identical between runs
                    // when the inputs do not change.
                    ids.add(m.group(1));
                }
            }
        }
        StringBuilder idsXml = new StringBuilder("<resources>\n");
        ids.forEach(id -> idsXml.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n"));
        // Written under a values folder so that aapt reads res-ids as an ordinary resource folder;
        // it is passed as the last -S.
        write(target.resolve("res-ids/values/ids.xml"), idsXml.append("</resources>\n").toString());

        // The committed ids of what the app's res defines.
        Map<String, Integer> committed = readR(javaDir.resolve(APP_PACKAGE.replace('.', '/') + "/R.java"));
        // Maps each R key back to the resource name as written, because public.xml needs the real
        // name: style/Theme_App in R.java maps back to Theme.App.
        Map<String, String> defined = definedNames(appRes);
        StringBuilder pub = new StringBuilder("<resources>\n");
        // Committed keys that the app's res does not define get no public line, so only resources
        // the app itself defines are pinned.
        committed.forEach((key, id) -> {
            String name = defined.get(key);
            if (name != null) {
                // The type is the key up to the slash, and the id is printed as eight hex digits.
                // For example, string/app_name with 0x7f010002 becomes a public line with type
                // string, name app_name and id 0x7f010002.
                pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n",
                        key.substring(0, key.indexOf('/')), name, id));
            }
        });
        write(target.resolve("res-public/values/public.xml"), pub.append("</resources>\n").toString());

        // gen is emptied before each run so that R classes of packages dropped since the last
        // build cannot linger. symbols receives R.txt, which is read after aapt returns.
        Path gen = target.resolve("generated-sources/aapt");
        Path symbols = target.resolve("aapt");
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        // --non-constant-id makes the generated ids plain static ints, the form R_FIELD reads. -m
        // puts the sources in package folders under gen, which the relative paths below rely on.
        // res-public is the first -S, followed by the app's res and then the libraries.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay",
                "--non-constant-id", "-m", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", framework, "-F", target.resolve("resources.ap_").toString(), "-J", gen.toString(),
                "--output-text-symbols", symbols.toString(),
                "--extra-packages", String.join(":", packages),
                "-S", target.resolve("res-public").toString(), "-S", appRes.toString()));
        for (Path dir : libRes) {
            cmd.add("-S");
            cmd.add(dir.toString());
        }
        cmd.add("-S");
        cmd.add(target.resolve("res-ids").toString());
        // inheritIO sends aapt's output to the build log. Any nonzero exit stops the build before
        // any R class is moved or checked.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) {
            fail("aapt failed");
        }

        // The app's R is the committed one; library R classes that are also committed (with attr
        // ids aapt cannot keep) move to a path that the compiler's excludes do not match.
        try (Stream<Path> s = Files.walk(gen)) {
            for (Path r : s.filter(p -> p.endsWith("R.java")).toList()) {
                Path rel = gen.relativize(r);
                // The generated app R is deleted so that the committed one is the only app R class
                // compiled.
                if (rel.toString().equals(APP_PACKAGE.replace('.', '/') + "/R.java")) {
                    Files.delete(r);
                } else if (Files.exists(javaDir.resolve(rel))) {
                    Path moved = gen.resolve(rel.getParent().toString().replace('/', '_')).resolve("R.java");
                    Files.createDirectories(moved.getParent());
                    Files.move(r, moved, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }

        Map<String, Integer> built = new TreeMap<>();
        // Each R.txt line splits on spaces into kind, type, name and value, as in "int string
        // app_name 0x7f010002". int[] lines fail the first test and styleable index lines fail the
        // second. Integer.decode reads the 0x prefix.
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] p = line.split(" ");
            if (p[0].equals("int") && !p[1].equals("styleable")) {
                built.put(p[1] + "/" + p[2], Integer.decode(p[3]));
            }
        }
        List<String> errors = new ArrayList<>();
        // Only keys present in both maps are compared, so a committed resource that aapt no longer
        // produces is reported below only if code still uses it.
        committed.forEach((key, id) -> {
            Integer got = built.get(key);
            if (got != null && !got.equals(id)) {
                errors.add(String.format("%s is 0x%08x, committed 0x%08x", key, got, id));
            }
        });
        // Every source file except R.java is scanned, and each R.type.name use needs a key in
        // built. For example, R.string.gone still used after its removal from res fails the build,
        // with the file named.
        for (Path f : files(javaDir, ".java")) {
            if (f.endsWith("R.java")) {
                continue;
            }
            Matcher m = R_USE.matcher(Files.readString(f));
            while (m.find()) {
                String key = m.group(1) + "/" + m.group(2);
                if (!built.containsKey(key)) {
                    errors.add(key + " used in " + base.relativize(f) + " is not defined");
                }
            }
        }
        if (!errors.isEmpty()) {
            errors.stream().distinct().forEach(System.err::println);
            fail(errors.size() + " resource id problems");
        }
    }

    /** Unpacks each AAR once; returns the res folders and adds the library packages. */
    static List<Path> unpackAars(Path target, List<String> packages) throws IOException {
        List<Path> res = new ArrayList<>();
        // files returns sorted paths, so AARs are handled in name order, and a later jar
        // overwrites same-named classes from an earlier one.
        List<Path> aars = files(target.resolve("aars"), ".aar");
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            // AARs named monitor-* or espresso-* are the androidx.test ones: their classes go to
            // test-classes, and their package and res are skipped.
            boolean test = name.startsWith("monitor-") || name.startsWith("espresso-");
            Path classes = target.resolve(test ? "test-classes" : "classes");
            Path out = target.resolve("libres").resolve(name);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : zip.stream().toList()) {
                    String n = e.getName();
                    if (n.equals("AndroidManifest.xml")) {
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(zip, e));
                        if (m.find() && !test) {
                            packages.add(m.group(1));
                        }
                    } else if (n.equals("classes.jar") || n.startsWith("libs/") && n.endsWith(".jar")) {
                        // ZipFile needs a file on disk, so the nested jar is copied to a temp
                        // file, unpacked into classes, then deleted.
                        Path jar = Files.createTempFile("aar", ".jar");
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, jar, StandardCopyOption.REPLACE_EXISTING);
                        }
                        unzip(jar, classes);
                        Files.delete(jar);
                    } else if (n.startsWith("res/") && !e.isDirectory() && !test && !tooNew(n)) {
                        // substring(4) strips "res/", so res/layout/row.xml lands at
                        // libres/<aar>/layout/row.xml.
                        Path dest = out.resolve(n.substring(4));
                        Files.createDirectories(dest.getParent());
                        // The prefix also matches qualified folders such as values-night. All
                        // other res files are copied byte for byte.
                        if (n.startsWith("res/values") && n.endsWith(".xml")) {
                            write(dest, rewrite(read(zip, e)));
                        } else {
                            try (InputStream in = zip.getInputStream(e)) {
                                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                            }
                        }
                    }
                }
            }
            // An AAR with nothing written under res adds no -S folder.
            if (Files.isDirectory(out)) {
                res.add(out);
            }
        }
        return res;
    }

    /** Folders qualified -v30 and above name platform resources that API 29 lacks. */
    static boolean tooNew(String entry) {
        // The folder is the second path element, so entries must lie under a folder, as the res/
        // check before the call ensures. "res/values-v31/x.xml" gives 31 and is skipped;
        // "res/drawable-v21/x.xml" gives 21 and is kept.
        Matcher m = Pattern.compile("-v(\\d+)").matcher(entry.split("/")[1]);
        return m.find() && Integer.parseInt(m.group(1)) >= 30;
    }

    /** The rewrites aapt v1 needs on library values files. */
    static String rewrite(String xml) {
        // For example, <dimen name="w">50%</dimen> becomes an item of type dimen with format
        // fraction and value 50%; <id name="x"/> becomes an id item.
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                .replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                .replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%)</dimen>",
                        "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        StringBuilder out = new StringBuilder();
        // (?s) lets the dot cross line ends, and the reluctant match stops each block at its own
        // closing tag.
        Matcher block = Pattern.compile("(?s)<declare-styleable.*?</declare-styleable>").matcher(xml);
        while (block.find()) {
            Set<String> seen = new TreeSet<>();
            // Only self-closing attr elements are touched, so attrs with enum or flag children
            // pass unchanged. Each must carry name="...", or group(1) below throws
            // IllegalStateException.
            Matcher attr = Pattern.compile("<attr\\s([^>]*?)/>\\s*").matcher(block.group());
            StringBuilder b = new StringBuilder();
            while (attr.find()) {
                String attrs = attr.group(1);
                Matcher name = Pattern.compile("name=\"([^\"]+)\"").matcher(attrs);
                name.find();
                // An android: attr keeps only its name, so <attr name="android:text"
                // format="string"/> becomes <attr name="android:text"/>.
                if (name.group(1).startsWith("android:")) {
                    attrs = name.group();
                }
                // seen is per block: a second attr with the same name in one styleable is replaced
                // by nothing. quoteReplacement keeps any $ or \ in the text literal.
                attr.appendReplacement(b, Matcher.quoteReplacement(
                        seen.add(name.group(1)) ? "<attr " + attrs + "/>\n" : ""));
            }
            attr.appendTail(b);
            block.appendReplacement(out, Matcher.quoteReplacement(b.toString()));
        }
        block.appendTail(out);
        return out.toString();
    }

    /** type/R-name -> resource name of everything the app's res defines. */
    static Map<String, String> definedNames(Path res) throws IOException {
        Map<String, String> names = new TreeMap<>();
        Pattern value = Pattern.compile(
                "<(string|color|dimen|style|bool|integer|string-array|plurals|item)\\s[^>]*?name=\"([^\"]+)\"[^>]*>");
        Pattern type = Pattern.compile("type=\"(\\w+)\"");
        for (Path f : files(res, ".xml")) {
            // The folder type is the text before the first hyphen: values-night gives values, and
            // layout-land gives layout.
            String folder = f.getParent().getFileName().toString().split("-")[0];
            String text = Files.readString(f);
            if (folder.equals("values")) {
                Matcher m = value.matcher(text);
                while (m.find()) {
                    String t = m.group(1);
                    // An item counts only if it has a type attribute, which then serves as its
                    // type; items without one, as inside a style, are skipped.
                    if (t.equals("item")) {
                        Matcher tm = type.matcher(m.group());
                        if (!tm.find()) {
                            continue;
                        }
                        t = tm.group(1);
                    }
                    t = t.equals("string-array") ? "array" : t.equals("plurals") ? "plurals" : t;
                    names.put(t + "/" + m.group(2).replace('.', '_'), m.group(2));
                }
            }
            Matcher m = ID_REF.matcher(text);
            while (m.find()) {
                names.put("id/" + m.group(1), m.group(1));
            }
        }
        try (Stream<Path> s = Files.walk(res, 2)) {
            for (Path f : s.filter(Files::isRegularFile).toList()) {
                String folder = f.getParent().getFileName().toString().split("-")[0];
                if (!folder.equals("values")) {
                    // Everything from the first dot on is dropped, so drawable/ic_tab.9.png gives
                    // the key drawable/ic_tab.
                    String n = f.getFileName().toString().replaceFirst("\\..*$", "");
                    names.put(folder + "/" + n, n);
                }
            }
        }
        return names;
    }

    /** type/name -> id of a hand-kept R.java. */
    static Map<String, Integer> readR(Path r) throws IOException {
        Map<String, Integer> ids = new TreeMap<>();
        String type = null;
        for (String line : Files.readAllLines(r)) {
            // Every class line, including the outer class R, sets the type for the fields that
            // follow it until the next class line.
            Matcher c = Pattern.compile("class (\\w+) \\{").matcher(line);
            Matcher f = R_FIELD.matcher(line);
            if (c.find()) {
                type = c.group(1);
            } else if (f.find()) {
                ids.put(type + "/" + f.group(1), Integer.parseInt(f.group(2)));
            }
        }
        return ids;
    }

    static void unzip(Path jar, Path dest) throws IOException {
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            for (ZipEntry e : zip.stream().toList()) {
                if (!e.isDirectory() && !e.getName().startsWith("META-INF/")) {
                    Path out = dest.resolve(e.getName());
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    static List<Path> files(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().toList();
        }
    }

    static String read(ZipFile zip, ZipEntry e) throws IOException {
        try (InputStream in = zip.getInputStream(e)) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    static void write(Path file, String text) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    static void deleteTree(Path dir) throws IOException {
        if (Files.exists(dir)) {
            try (Stream<Path> s = Files.walk(dir)) {
                // Reverse order puts each child before its parent, so every folder is already
                // empty when it is deleted.
                for (Path p : s.sorted(java.util.Comparator.reverseOrder()).toList()) {
                    Files.delete(p);
                }
            }
        }
    }

    static void fail(String message) {
        System.err.println("build/Resources: " + message);
        System.exit(1);
    }
}
