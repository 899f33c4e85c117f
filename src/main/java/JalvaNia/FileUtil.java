package JalvaNia;

import java.io.File;
import java.nio.file.FileSystems;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;

public class FileUtil {

    // Creates the folder, with its parents, when it does not exist yet.
    public static void forceFolderExist(String folder) {
        File dir = new File(folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    // Deletes the files directly in folder whose names match the wildcard pattern, e.g. "*.xls",
    // and that were last modified more than age milliseconds ago.
    public static void deleteOldFile(String folder, String pattern, long age) {
        PathMatcher matcher = FileSystems.getDefault().getPathMatcher("glob:" + pattern);
        File[] files = new File(folder).listFiles();
        if (files == null) {
            return;
        }
        long oldest = System.currentTimeMillis() - age;
        for (File file : files) {
            if (file.isFile() && matcher.matches(Paths.get(file.getName())) && file.lastModified() < oldest) {
                file.delete();
            }
        }
    }
}
