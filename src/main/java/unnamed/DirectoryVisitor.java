/*
 * File-tree visitor whose directory and file callbacks first require a non-null path and
 * attributes, then end by throwing, so a walk that uses it stops with an exception at the first
 * directory it enters.
 */
package unnamed;

import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

import kotlin.jvm.internal.Intrinsics;

public final class DirectoryVisitor extends SimpleFileVisitor {
    @Override
    public final FileVisitResult preVisitDirectory(Object dir, BasicFileAttributes basicFileAttributes) {
        // The visitor is untyped, so the Object argument is cast to Path before the checks, and an
        // argument that is not a Path fails with ClassCastException.
        Path path = (Path) dir;
        Intrinsics.checkNotNullParameter(path, "dir");
        Intrinsics.checkNotNullParameter(basicFileAttributes, "attrs");
        basicFileAttributes.fileKey();
        throw null;
    }

    @Override
    public final FileVisitResult visitFile(Object file, BasicFileAttributes basicFileAttributes) {
        Path path = (Path) file;
        Intrinsics.checkNotNullParameter(path, "file");
        Intrinsics.checkNotNullParameter(basicFileAttributes, "attrs");
        throw null;
    }
}
