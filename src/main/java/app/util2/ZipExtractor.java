/*
 * Unpacks ZIP archives in two ways. extractArchive builds an archive model from a single file, or
 * from a split set whose first part ends in .zip.001, then hands extraction into the file's parent
 * directory to an ExtractAllTask, either directly or through the task's executor. extractStream
 * instead walks a ZipInputStream entry by entry, refusing paths that leave the destination,
 * creating directories and copying each file's bytes through one shared buffer.
 */
package app.util2;

import app.archiveio.SplitRandomAccessFile;

import app.archivemodel.ArchiveModel;
import app.archivemodel.EntryHeader;
import app.archivemodel.ExtendedInfo;
import app.archivemodel.FileEntryHeader;

import app.archivetasks.ArchiveTask;
import app.archivetasks.ExtractAllTask;
import app.archivetasks.ExtractParameters;

import app.enums.UnboxedEnums;

import app.errors.ArchiveException;

import app.events.CryptoConfig;

import app.functions.DialogAction;
import app.functions.Mapper;

import app.prerequisite.FragmentExtensionsKt;

import app.progress.ProgressTracker;

import app.readconfig.ReaderConfig;

import app.runnables.TaskRunnable;

import app.sequences.SeededSequence;
import app.sequences.SequenceOps;

import app.taskconfig.AsyncSettings;

import com.google.android.gms.internal.measurement.h2_2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.Sequence;

public final class ZipExtractor {
    /**
     * The destination is always the source's parent directory. Any failure, checked or not, leaves
     * through rethrow unwrapped, without a throws clause.
     */
    public static void extractArchive(ZipExtractor extractor, File source) {
        try {
            new ArrayList<>();
            ProgressTracker progressTracker = new ProgressTracker();
            progressTracker.state = 1;
            File destinationPath2 = source.getParentFile();
            // A relative source such as new File("a.zip") has no parent, which gives null here and
            // the exception below.
            String absolutePath = destinationPath2 != null ? destinationPath2.getAbsolutePath() : null;
            if (absolutePath == null) {
                throw new Exception("destinationPath could not be defined");
            }
            h2_2 headerFactory = new h2_2(3);
            if (absolutePath.trim().length() <= 0) {
                throw new ArchiveException("output path is null or invalid");
            }
            File outputFile = new File(absolutePath);
            ArchiveModel zipModel = null;
            if (outputFile.exists()) {
                if (!outputFile.isDirectory()) {
                    throw new ArchiveException("output directory is not valid");
                }
            } else if (!outputFile.mkdirs()) {
                throw new ArchiveException("Cannot create output directories");
            }
            // A missing source is not rejected here. It gets a bare model that only records the
            // file, and that model is what the task receives below.
            if (!source.exists()) {
                zipModel = new ArchiveModel();
                zipModel.archiveFile = source;
            } else if (source.canRead()) {
                try {
                    RandomAccessFile randomAccessFile;
                    // Only a name ending in .zip.001 is treated as a split set. Its sibling parts
                    // come from listSplitFiles, and reading begins at the last part because a ZIP
                    // keeps its central directory at the end.
                    if (source.getName().endsWith(".zip.001")) {
                        SplitRandomAccessFile splitFile = new SplitRandomAccessFile(source, FragmentExtensionsKt.listSplitFiles(source));
                        randomAccessFile = splitFile;
                        // Start reading from the last part of a split archive
                        splitFile.openPart(splitFile.partFiles.length - 1);
                    } else {
                        randomAccessFile = new RandomAccessFile(source, "r");
                    }
                    try {
                        CryptoConfig cryptoConfig = new CryptoConfig(20);
                        ReaderConfig readParameters = new ReaderConfig();
                        readParameters.charset = null;
                        readParameters.bufferSize = 4096;
                        readParameters.useUnicode = true;
                        zipModel = cryptoConfig.readZipModel(randomAccessFile, readParameters);
                        zipModel.archiveFile = source;
                    } catch (Throwable th) {
                        try {
                            randomAccessFile.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                    randomAccessFile.close();
                } catch (ArchiveException archiveException) {
                    throw archiveException;
                } catch (IOException e2) {
                    throw new ArchiveException(e2);
                }
            } else {
                throw new ArchiveException("no read access for the input zip file");
            }
            AsyncSettings progressMonitoring = new AsyncSettings(null, progressTracker);
            ArchiveTask abstractZipTaskParameters = new ExtractAllTask(zipModel, null, headerFactory, progressMonitoring);
            ReaderConfig readParameters2 = new ReaderConfig();
            readParameters2.charset = null;
            readParameters2.bufferSize = 4096;
            readParameters2.useUnicode = true;
            ExtractParameters taskParameters = new ExtractParameters(absolutePath, readParameters2);
            ProgressTracker progress = abstractZipTaskParameters.progressTracker;
            boolean threaded = abstractZipTaskParameters.runInThread;
            // A start is rejected only when the task runs threaded and the tracker already holds
            // 2, the value set just below when work begins. A synchronous run skips this check.
            if (threaded && UnboxedEnums.isSame(2, progress.state)) {
                throw new ArchiveException("invalid operation - Zip4j is in busy state");
            }
            progress.totalWork = 0L;
            progress.workCompleted = 0L;
            progress.state = 2;
            if (threaded) {
                long workloadSize = 0;
                Iterator it = ((List) zipModel.centralDirectory.fileHeaders).iterator();
                while (it.hasNext()) {
                    EntryHeader fileHeader = (FileEntryHeader) it.next();
                    ExtendedInfo localFileHeader = fileHeader.extendedInfo;
                    // Each entry adds its extended-info size when present and positive, and its
                    // header size otherwise. For example, a header size of 100 with an extended
                    // size of 0 adds 100, while an extended size of 250 adds 250.
                    workloadSize += (localFileHeader == null || localFileHeader.size <= 0) ? fileHeader.size : localFileHeader.size;
                }
                progress.totalWork = workloadSize;
                TaskRunnable runnable = new TaskRunnable(abstractZipTaskParameters, taskParameters, 17);
                abstractZipTaskParameters.executorService.execute(runnable);
            } else {
                abstractZipTaskParameters.runTask(taskParameters, progress);
            }
        } catch (Throwable th3) {
            throw rethrow(th3);
        }
    }

    /**
     * Throws its argument cast to T. Erasure makes the cast unchecked, so a checked exception
     * escapes without being declared. The RuntimeException return type only lets callers write
     * throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Entries are written beneath destinationDir. On success and on failure the ZipInputStream is
     * closed, and closing it also closes the buffered stream and the given inputStream.
     */
    public static void extractStream(ZipExtractor extractor, InputStream inputStream, File destinationDir) throws IOException {
        byte[] buffer = new byte[8192];
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        ZipInputStream zipInputStream = new ZipInputStream(bufferedInputStream);
        try {
            DialogAction dialogAction = new DialogAction(zipInputStream, 8);
            Mapper mapper = new Mapper(dialogAction, 11);
            // The entries come from a sequence over zipInputStream. ConstrainedOnceSequence makes
            // a second iteration throw IllegalStateException.
            Sequence sequence = new SeededSequence(dialogAction, mapper);
            if (!(sequence instanceof ConstrainedOnceSequence)) {
                sequence = new ConstrainedOnceSequence(sequence);
            }
            Iterator it = sequence.iterator();
            while (it.hasNext()) {
                ZipEntry entry = (ZipEntry) it.next();
                // With destination /data/out, entry ../x resolves to /data/x and is refused. The
                // trailing separator in the check also refuses ../outside/f and an entry naming
                // the destination itself.
                File file = new File(destinationDir, entry.getName());
                // Reject entries whose path leaves the destination directory
                if (!file.getCanonicalPath().startsWith(destinationDir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Zip entry outside of target directory: " + entry.getName());
                }
                // A directory entry is itself the directory to ensure, while a file entry needs
                // its parent. The copy runs only once that directory exists or has been created.
                File parent = entry.isDirectory() ? file : file.getParentFile();
                if (parent != null && (parent.isDirectory() || parent.mkdirs())) {
                    if (entry.isDirectory()) {
                        continue;
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        while (true) {
                            // ZipInputStream.read returns -1 at the end of the current entry, not
                            // at the end of the stream, so each loop copies exactly one entry.
                            int bytesRead = zipInputStream.read(buffer);
                            if (bytesRead == -1) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, bytesRead);
                        }
                    } finally {
                        fileOutputStream.close();
                    }
                } else {
                    String absolutePath = parent != null ? parent.getAbsolutePath() : null;
                    if (absolutePath == null) {
                        absolutePath = file.getAbsolutePath();
                    }
                    throw new FileNotFoundException("Failed to ensure directory: ".concat(absolutePath));
                }
            }
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            try {
                throw th;
            } catch (Throwable th2) {
                CloseableKt.closeFinally(zipInputStream, th);
                throw th2;
            }
        }
        CloseableKt.closeFinally(zipInputStream, null);
    }
}
