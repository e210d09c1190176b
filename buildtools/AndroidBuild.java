/*
 * Prepares Android library archives and runs the resource packager for a plain JDK build. The
 * unpack step first fills two shared static tables: the API 29 framework's resource names from the
 * packager's dump, and every macro from all sorted archives. It then extracts each archive's jars,
 * assets and resource files, rewriting XML so that attributes and references the framework lacks
 * are dropped. Each archive's package and kept resource folder go into a tab-separated list. The
 * aapt step reads that list to add resource folders and extra packages to one packager run, then
 * writes a properties file of absolute paths.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Build step run by exec-maven-plugin, with nothing but the JDK.
 *   unpack TARGET: unpacks TARGET/aars/*.aar: classes into TARGET/classes, res/ (rewritten for
 *     Debian's aapt, API 29) into TARGET/aar-res/NAME, assets into TARGET/aar-assets, and writes
 *     TARGET/aar-packages.txt (package and res folder of each AAR).
 *   aapt LIBS_TARGET APP_DIR APP_TARGET: runs aapt for the app (R.java for the app and every
 *     library package, the resources apk) and writes Robolectric's test_config.properties.
 */
public class AndroidBuild {
    /**
     * Compared with each attribute's namespace in rewriteAttributes; this works only because parse
     * makes the builder namespace-aware.
     */
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * The same apk is dumped for its resource names and passed to the packager with -I.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Captures a framework reference's type and name: "?android:attr/textColor" gives attr and
     * textColor, "@*android:color/white" gives color and white, and "?android:textColorPrimary"
     * has no type group, which missingFrameworkRef treats as attr.
     */
    static final Pattern FW_REF = Pattern.compile("[@?]\\*?android:(?:([a-z]+)/)?([A-Za-z0-9_.]+)");
    /**
     * Top-level values tags removed outright by rewrite; macro is among them because macro values
     * are inlined into their uses instead.
     */
    static final Set<String> DROPPED = Set.of("macro", "public", "overlayable", "staging-public-group",
            "staging-public-group-final", "java-symbol", "public-group");
    /**
     * Keys of the form "type/name". Filled once by loadFramework and read by every check below, so
     * it must be loaded before any file is rewritten.
     */
    static final Set<String> framework = new HashSet<>();
    /**
     * Macro name to trimmed text across all archives; a name defined twice keeps the value from
     * the archive later in sorted order.
     */
    static final Map<String, String> macros = new HashMap<>();

    public static void main(String[] args) throws Exception {
        // Any first word other than "unpack" runs the aapt step, which then reads three more
        // arguments.
        if (args[0].equals("unpack")) unpack(Paths.get(args[1]));
        else aapt(Paths.get(args[1]), Paths.get(args[2]), Paths.get(args[3]));
    }

    // ---------------------------------------------------------------- unpack

    static void unpack(Path target) throws Exception {
        // Must come first, because rewrite and missingFrameworkRef consult the framework set.
        loadFramework();
        Path classes = target.resolve("classes"), resOut = target.resolve("aar-res"),
                assets = target.resolve("aar-assets");
        Files.createDirectories(classes);
        Files.createDirectories(assets);
        List<Path> aars = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(target.resolve("aars"), "*.aar")) {
            ds.forEach(aars::add);
        }
        // A fixed order makes overwrites of same-named classes or assets, and macro redefinitions,
        // come out the same on every run.
        Collections.sort(aars);
        // All macros are gathered before any file is rewritten, so a value can use a macro defined
        // in a different archive.
        for (Path aar : aars) collectMacros(aar);
        StringBuilder packages = new StringBuilder();
        for (Path aar : aars) {
            // For example, aars/foo-1.0.aar puts its resources under aar-res/foo-1.0.
            String name = aar.getFileName().toString().replace(".aar", "");
            Path res = resOut.resolve(name);
            String pkg = null;
            boolean hasRes = false;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // The main jar and any bundled jars under libs/ merge into one classes tree; a
                    // class present in two jars keeps the copy extracted last.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unjar(zip.getInputStream(e), classes);
                    } else if (n.equals("AndroidManifest.xml")) {
                        // The package is read from the raw manifest text with a regex, not an XML
                        // parse; the first match wins.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                                .matcher(new String(zip.getInputStream(e).readAllBytes(), "UTF-8"));
                        if (m.find()) pkg = m.group(1);
                    } else if (n.startsWith("assets/")) {
                        // Drops the 7-character "assets/" prefix so the assets of all archives
                        // share one root.
                        copy(zip.getInputStream(e), assets.resolve(n.substring(7)));
                    } else if (n.startsWith("res/")) {
                        String[] parts = n.split("/");
                        // Only files exactly one folder deep (res/FOLDER/FILE) are kept, and
                        // folders qualified for an API above 29 are skipped.
                        if (parts.length != 3 || tooNew(parts[1])) continue;
                        byte[] data = zip.getInputStream(e).readAllBytes();
                        // Only XML goes through rewrite; images and other binaries are copied
                        // unchanged.
                        if (n.endsWith(".xml")) data = rewrite(parts[1], data);
                        if (data == null) continue;
                        Path out = res.resolve(parts[1]).resolve(parts[2]);
                        copy(new ByteArrayInputStream(data), out);
                        hasRes = true;
                    }
                }
            }
            // An archive without a package attribute is left out of the list; one with no kept
            // resources gets an empty second field.
            if (pkg != null) packages.append(pkg).append('\t').append(hasRes ? res.toString() : "").append('\n');
        }
        Files.writeString(target.resolve("aar-packages.txt"), packages.toString());
    }

    /**
     * Each copy reads only up to the end of the current entry, because ZipInputStream reports end
     * of stream at every entry boundary.
     */
    static void unjar(InputStream in, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("module-info.class") || n.contains("META-INF/versions/")) continue;
            // Of the remaining META-INF entries, only Kotlin module files and service
            // registrations are kept.
            if (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module") && !n.startsWith("META-INF/services/")) continue;
            copy(zin, classes.resolve(n));
        }
    }

    static void copy(InputStream in, Path out) throws IOException {
        // Parent folders are created first, and an existing file at the path is overwritten.
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * True when any dash-separated qualifier is vN with N above 29: "drawable-v31" is too new,
     * while "values-night-v29" and "layout" are not.
     */
    static boolean tooNew(String folder) {
        for (String q : folder.split("-")) {
            if (q.matches("v\\d+") && Integer.parseInt(q.substring(1)) > 29) return true;
        }
        return false;
    }

    static void loadFramework() throws Exception {
        // Standard error is merged into the stream read below, so dump warnings pass through the
        // same pattern.
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Pattern spec = Pattern.compile("spec resource 0x\\w+ android:(\\w+)/(\\S+): flags=0x(\\w+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            // The output is read to the end before waitFor, so the child never stalls on a full
            // pipe.
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                // Only spec lines whose hex flags have bit 0x40000000 set are recorded.
                if (m.find() && (Long.parseLong(m.group(3), 16) & 0x40000000L) != 0) {
                    framework.add(m.group(1) + "/" + m.group(2));
                }
            }
        }
        // The exit code is not checked. A dump that prints nothing leaves the set empty, and every
        // android reference is then treated as missing.
        p.waitFor();
    }

    static void collectMacros(Path aar) throws Exception {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                // The prefix also matches qualified folders such as values-night, so macros from
                // every values folder are collected.
                if (!e.getName().startsWith("res/values") || !e.getName().endsWith(".xml")) continue;
                Document doc = parse(zip.getInputStream(e).readAllBytes());
                NodeList list = doc.getElementsByTagName("macro");
                for (int i = 0; i < list.getLength(); i++) {
                    Element m = (Element) list.item(i);
                    macros.put(m.getAttribute("name"), m.getTextContent().trim());
                }
            }
        }
    }

    /** True when a value names a framework resource or attribute that API 29 lacks. */
    static boolean missingFrameworkRef(String value) {
        Matcher m = FW_REF.matcher(value);
        // Every framework reference in the value is checked, so one unknown reference among
        // several is enough to return true.
        while (m.find()) {
            String type = m.group(1) == null ? "attr" : m.group(1);
            if (!framework.contains(type + "/" + m.group(2))) return true;
        }
        return false;
    }

    static String inlineMacros(String value) {
        // Up to five passes, so macros that point to other macros resolve. For example, a =
        // "@macro/b" and b = "@color/x" gives "@color/x" after two passes. Unknown names become
        // "@null", and a longer chain still holds "@macro/" afterwards.
        for (int i = 0; i < 5 && value.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(value);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "@null")));
            m.appendTail(sb);
            value = sb.toString();
        }
        return value;
    }

    static byte[] rewrite(String folder, byte[] data) throws Exception {
        Document doc = parse(data);
        // Values files are edited per top-level element; every other folder only has its
        // attributes filtered, recursively from the root.
        if (folder.startsWith("values")) {
            Element root = doc.getDocumentElement();
            // children returns a snapshot list, so removing or replacing elements of root inside
            // the loop does not disturb the iteration.
            for (Element el : children(root)) {
                String tag = el.getTagName();
                if (DROPPED.contains(tag)) {
                    root.removeChild(el);
                } else if (tag.equals("declare-styleable")) {
                    rewriteStyleable(doc, root, el);
                } else if (tag.equals("style")) {
                    // A style whose parent is missing from the framework is removed whole, with
                    // all its items.
                    if (missingFrameworkRef(el.getAttribute("parent"))) {
                        root.removeChild(el);
                        continue;
                    }
                    for (Element item : children(el)) {
                        String name = item.getAttribute("name");
                        String text = inlineMacros(item.getTextContent());
                        // An item is dropped when it sets an android: attribute API 29 lacks, or
                        // when its macro-inlined value points at a missing framework resource.
                        // Otherwise its text is rewritten only if inlining changed it.
                        if ((name.startsWith("android:") && !framework.contains("attr/" + name.substring(8)))
                                || missingFrameworkRef(text)) {
                            el.removeChild(item);
                        } else if (!text.equals(item.getTextContent())) {
                            item.setTextContent(text);
                        }
                    }
                } else {
                    if (tag.equals("id")) {
                        // An id element becomes an item of type id that keeps only the name; any
                        // text it held is discarded.
                        Element item = doc.createElement("item");
                        item.setAttribute("type", "id");
                        item.setAttribute("name", el.getAttribute("name"));
                        root.replaceChild(item, el);
                        continue;
                    }
                    String text = el.getTextContent();
                    // A dimen such as "50%" becomes an item of type dimen in fraction format,
                    // holding the trimmed text.
                    if (tag.equals("dimen") && text.trim().endsWith("%")) {
                        Element item = doc.createElement("item");
                        item.setAttribute("type", "dimen");
                        item.setAttribute("format", "fraction");
                        item.setAttribute("name", el.getAttribute("name"));
                        item.setTextContent(text.trim());
                        root.replaceChild(item, el);
                        continue;
                    }
                    // Elements with child elements, such as arrays, only lose children with
                    // missing references. Their text is not macro-inlined, and the element stays
                    // even if it ends up empty.
                    if (!children(el).isEmpty()) {
                        for (Element item : children(el)) {
                            if (missingFrameworkRef(item.getTextContent())) el.removeChild(item);
                        }
                        continue;
                    }
                    String inlined = inlineMacros(text);
                    // A plain value that references a missing framework resource is removed.
                    if (missingFrameworkRef(inlined)) root.removeChild(el);
                    else if (!inlined.equals(text)) el.setTextContent(inlined);
                }
            }
        } else {
            rewriteAttributes(doc.getDocumentElement());
        }
        return serialize(doc);
    }

    /**
     * Repeated attr names after the first are removed. Each android: attr loses its format and
     * child elements, so that it refers to the framework's definition.
     */
    static void rewriteStyleable(Document doc, Element root, Element styleable) {
        Set<String> seen = new HashSet<>();
        for (Element attr : children(styleable)) {
            String name = attr.getAttribute("name");
            if (!seen.add(name)) {
                styleable.removeChild(attr);
            } else if (name.startsWith("android:")) {
                attr.removeAttribute("format");
                while (attr.getFirstChild() != null) attr.removeChild(attr.getFirstChild());
                // When API 29 has no such attribute, the entry is renamed android_NAME and
                // declared locally with a broad format.
                if (!framework.contains("attr/" + name.substring(8))) {
                    // A local attribute keeps the R.styleable field (Styleable_android_name).
                    attr.setAttribute("name", "android_" + name.substring(8));
                    attr.setAttribute("format", "reference|string|integer|float|boolean|color|dimension");
                }
            }
        }
    }

    static void rewriteAttributes(Element el) {
        NamedNodeMap attrs = el.getAttributes();
        // The loop runs backwards because removing an attribute shifts the indices of the ones
        // after it.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            String value = inlineMacros(a.getValue());
            if ((ANDROID_NS.equals(a.getNamespaceURI()) && !framework.contains("attr/" + a.getLocalName()))
                    || missingFrameworkRef(value)) {
                el.removeAttributeNode(a);
                continue;
            }
            // For example, "@id/title" becomes "@+id/title".
            if (value.startsWith("@id/")) value = "@+id/" + value.substring(4);
            if (!value.equals(a.getValue())) a.setValue(value);
        }
        for (Element child : children(el)) rewriteAttributes(child);
    }

    /**
     * Only direct element children, copied into a new list; text, comments and deeper descendants
     * are left out.
     */
    static List<Element> children(Element el) {
        List<Element> out = new ArrayList<>();
        for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) out.add((Element) n);
        }
        return out;
    }

    static Document parse(byte[] data) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Needed so getNamespaceURI and getLocalName return the android namespace and the bare
        // attribute name.
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(data));
    }

    static byte[] serialize(Document doc) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The identity transformer writes the DOM back as UTF-8 bytes, with no indentation set.
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        t.transform(new DOMSource(doc), new StreamResult(out));
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- aapt

    static void aapt(Path libs, Path app, Path target) throws Exception {
        // Package names in first-seen order, later joined with colons for --extra-packages so an R
        // class is generated for each.
        List<String> packages = new ArrayList<>();
        // The app's manifest and res folder come first; each archive's resource folder is appended
        // after them as another -S.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", app.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-J", target.resolve("generated-sources/r").toString(),
                "-F", target.resolve("resources.ap_").toString(),
                "-A", libs.resolve("aar-assets").toString(), "-S", app.resolve("src/main/res").toString()));
        for (String line : Files.readAllLines(libs.resolve("aar-packages.txt"))) {
            // Limit -1 keeps the trailing empty field, so parts[1] exists even for an archive with
            // no resources.
            String[] parts = line.split("\t", -1);
            if (!packages.contains(parts[0])) packages.add(parts[0]);
            if (!parts[1].isEmpty()) {
                cmd.add("-S");
                cmd.add(parts[1]);
            }
        }
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        // The R source folder must exist before the packager writes into it.
        Files.createDirectories(target.resolve("generated-sources/r"));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit stops the build before the test config is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Absolute paths let the test runtime find the files from any working directory; the
        // package name is fixed in the text.
        Files.writeString(config, "android_merged_manifest=" + app.resolve("src/main/AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_merged_assets=" + libs.resolve("aar-assets").toAbsolutePath()
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_").toAbsolutePath()
                + "\nandroid_custom_package=com.bradetro.swan.pdfreader\n");
    }
}
