// Build helper, run by exec-maven-plugin in generate-sources (JDK single-file program).
// Maven puts no AAR on a class path: this unzips each AAR under target/aar, copies the classes of its
// classes.jar and libs/*.jar into target/classes (test-only AARs into target/test-classes), and runs
// Debian's aapt once over the app's res and every AAR's res, giving R for the app and each AAR package
// and the resource apk that Robolectric loads.
// Arguments: project dir, framework-res.apk, runtime AARs (path list), test AARs (path list).
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class AarPrepare {
    /**
     * Holds the names of attrs that have a definition, gathered across scanAttrs calls. Because
     * the set is static and shared, the first source to define a name keeps it, and each later
     * AAR's copy is rewritten.
     */
    static final Set<String> definedAttrs = new HashSet<>();

    /**
     * The order of steps matters. The app's res is scanned before any AAR, so its attrs are never
     * edited. Runtime AARs are unpacked, copied and scanned in the order given, test AARs are only
     * copied, and aapt runs last over the edited res folders. Missing arguments 2 and 3 count as
     * empty lists.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        String frameworkRes = args[1];
        List<String> runtime = split(args.length > 2 ? args[2] : "");
        List<String> test = split(args.length > 3 ? args[3] : "");
        Path target = base.resolve("target");
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path testClasses = Files.createDirectories(target.resolve("test-classes"));

        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        Path appRes = base.resolve("src/main/res");
        // With edit false the app's own definitions are only recorded, and an AAR that later
        // defines the same attr loses its copy instead.
        scanAttrs(appRes, false);
        for (String aar : runtime) {
            Path dir = unzip(Paths.get(aar), target.resolve("aar"));
            copyJars(dir, classes);
            Path res = dir.resolve("res");
            // A res folder that is empty is left out of the aapt -S list.
            boolean hasRes = Files.isDirectory(res) && Files.list(res).findAny().isPresent();
            if (hasRes) {
                scanAttrs(res, true);
                resDirs.add(res.toString());
            }
            Path rtxt = dir.resolve("R.txt");
            // An AAR gets its own R class when it has resources or a non-empty R.txt.
            if (hasRes || (Files.exists(rtxt) && Files.size(rtxt) > 0)) {
                packages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
            }
        }
        for (String aar : test) {
            // An AAR on both lists is already in classes, so it is not copied into test-classes
            // again.
            if (runtime.contains(aar)) continue;
            copyJars(unzip(Paths.get(aar), target.resolve("aar")), testClasses);
        }

        Path rDir = Files.createDirectories(target.resolve("generated-sources/r"));
        // -m with -J writes R.java into package folders under generated-sources/r.
        // --auto-add-overlay lets the extra -S folders add resources that the app res lacks.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-J", rDir.toString(), "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", frameworkRes, "-F", target.resolve("resources.ap_").toString(), "-S", appRes.toString()));
        // aapt gives the first matching -S folder precedence, so the app res overrides the AARs,
        // and earlier AARs override later ones.
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // The app's own package already gets R through -M. For example, AAR packages {a.b,
        // app.pkg}, with app.pkg in the app manifest, give --extra-packages a.b.
        packages.remove(manifestPackage(base.resolve("src/main/AndroidManifest.xml")));
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        // inheritIO sends aapt's output to the build console; a non-zero exit stops the build with
        // the exception.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    static List<String> split(String list) {
        List<String> out = new ArrayList<>();
        // An empty argument yields no entries, because only items ending in .aar are kept.
        for (String s : list.split(File.pathSeparator)) if (s.endsWith(".aar")) out.add(s);
        return out;
    }

    static Path unzip(Path aar, Path into) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        // The folder joins the name of the AAR's third parent folder with its file name minus
        // .aar; a/b/c/d/x.aar becomes target/aar/b-x.
        Path dir = into.resolve(aar.getParent().getParent().getParent().getFileName() + "-" + name);
        // The marker is created only after extraction finishes, so later runs reuse the folder,
        // including attrs that scanAttrs already rewrote there.
        if (Files.exists(dir.resolve(".done"))) return dir;
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                // Entries whose normalized path would leave the folder, such as ../x, are skipped;
                // folders are created per file instead.
                if (!out.startsWith(dir) || e.isDirectory()) continue;
                Files.createDirectories(out.getParent());
                Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Files.createDirectories(dir);
        Files.createFile(dir.resolve(".done"));
        return dir;
    }

    static void copyJars(Path dir, Path classes) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) {
            for (Path j : ds) jars.add(j);
        }
        for (Path jar : jars) {
            try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                    if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                    Path out = classes.resolve(e.getName()).normalize();
                    if (!out.startsWith(classes)) continue;
                    Files.createDirectories(out.getParent());
                    Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), "UTF-8"));
        // Returns the first package="..." value in the manifest text, or an empty string when
        // there is none.
        return m.find() ? m.group(1) : "";
    }

    /** Records the attrs defined under res/values*; with edit, drops or turns into references the ones defined before. */
    static void scanAttrs(Path res, boolean edit) throws Exception {
        if (!Files.isDirectory(res)) return;
        List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(res, "values*")) {
            for (Path d : ds) try (DirectoryStream<Path> xs = Files.newDirectoryStream(d, "*.xml")) {
                for (Path x : xs) files.add(x);
            }
        }
        // Sorting fixes which file counts as first within one res folder, for example
        // values/attrs.xml before values-v21/attrs.xml.
        Collections.sort(files);
        for (Path x : files) {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(x.toFile());
            boolean changed = false;
            // The attrs are collected into a list before any edit, because NodeLists are live and
            // removing nodes while walking them would skip elements.
            List<Element> attrs = new ArrayList<>();
            NodeList top = doc.getDocumentElement().getChildNodes();
            for (int i = 0; i < top.getLength(); i++) {
                if (!(top.item(i) instanceof Element)) continue;
                Element e = (Element) top.item(i);
                if (e.getTagName().equals("attr")) attrs.add(e);
                if (e.getTagName().equals("declare-styleable")) {
                    // This searches every descendant, so nested attrs inside a declare-styleable
                    // are included too.
                    NodeList inner = e.getElementsByTagName("attr");
                    for (int j = 0; j < inner.getLength(); j++) attrs.add((Element) inner.item(j));
                }
            }
            for (Element a : attrs) {
                // A bare <attr name="x"/> is only a reference, so it is neither recorded nor
                // changed; android: attrs are left to the framework.
                boolean definition = a.hasAttribute("format") || a.getElementsByTagName("enum").getLength() > 0
                        || a.getElementsByTagName("flag").getLength() > 0;
                String name = a.getAttribute("name");
                if (!definition || name.startsWith("android:")) continue;
                if (!definedAttrs.add(name) && edit) {
                    changed = true;
                    // A top-level duplicate is removed, while a styleable one becomes a reference
                    // by losing its format and its enum and flag children.
                    if (a.getParentNode() == doc.getDocumentElement()) {
                        a.getParentNode().removeChild(a);
                    } else {
                        a.removeAttribute("format");
                        while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
                    }
                }
            }
            // A file is rewritten in place inside the unpacked AAR folder only when it changed.
            if (changed) TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(x.toFile()));
        }
    }
}
