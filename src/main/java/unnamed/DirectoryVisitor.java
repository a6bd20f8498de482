package unnamed;

import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

/**
 * Every visit callback checks its arguments and then throws, so a walk using this visitor ends at
 * its first directory or file.
 */
public final class DirectoryVisitor extends SimpleFileVisitor {
    @Override
    public final FileVisitResult preVisitDirectory(Object obj, BasicFileAttributes basicFileAttributes) {
        Path path = (Path) obj;
        Checks.checkParameter(path, "dir");
        Checks.checkParameter(basicFileAttributes, "attrs");
        basicFileAttributes.fileKey();
        // Throwing null raises a NullPointerException.
        throw null;
    }

    @Override
    public final FileVisitResult visitFile(Object obj, BasicFileAttributes basicFileAttributes) {
        Path path = (Path) obj;
        Checks.checkParameter(path, "file");
        Checks.checkParameter(basicFileAttributes, "attrs");
        throw null;
    }
}
