/*
 * Runs Jetifier from the command line over a directory of library archives, writing each result
 * under the same file name in the output directory. One processor is built from the default config
 * and reused for every archive, so configuration loads once per run. Only rewritten archives are
 * counted in the closing summary; copied ones are not.
 */
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

/**
 * Jetifier without Gradle (run by the pom): java -cp <jetifier-processor + deps> build/Jetify.java IN_DIR OUT_DIR
 * Every IN_DIR/*.aar (and *.jar) whose name (groupId-prefixed) does not start with "androidx."
 * is rewritten from android.support.* to androidx.* (classes, layout XML, manifest) into OUT_DIR;
 * androidx.* archives are copied as they are (as AGP does).
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        File in = new File(args[0]), out = new File(args[1]);
        out.mkdirs();
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        // reversed=false, rewritingSupportLib=false, useFallbackIfTypeIsMissing=true,
        // allowAmbiguousPackages=false, stripSignatures=false, dataBindingVersion=null
        Processor processor = Processor.Companion.createProcessor3(config, false, false, true, false, false, null);
        File[] files = in.listFiles((d, n) -> n.endsWith(".aar") || n.endsWith(".jar"));
        // listFiles returns null when IN_DIR is not a readable directory, which ends the run
        // quietly without the summary line.
        if (files == null) return;
        int n = 0;
        for (File f : files) {
            File dst = new File(out, f.getName());
            // An output at least as new as its input counts as up to date, so reruns redo only
            // changed archives.
            if (dst.exists() && dst.lastModified() >= f.lastModified()) continue;
            if (f.getName().startsWith("androidx.")) {
                Files.copy(f.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } else {
                processor.transform2(Collections.singleton(new FileMapping(f, dst)), true, false);
                n++;
            }
        }
        System.out.println("[jetify] processed " + n + " non-androidx archive(s) into " + out);
    }
}
