/*
 * Lazily walks a file tree as a Sequence, yielding the start file and the directory entries below
 * it in top-down or bottom-up order. The iterator keeps a stack of per-directory states. gotoNext
 * asks the top state for its next file, pops states that are used up, and pushes a new state for
 * each subdirectory until maxDepth is reached. The optional onEnter callback can skip a directory,
 * onLeave runs once a directory's entries are used up, and onFail reports a directory that cannot
 * be listed. A start path that is neither a file nor a directory yields nothing.
 */
package app.io

import java.io.File
import java.io.IOException
import java.util.ArrayDeque
import kotlin.io.AccessDeniedException

public class FileTreeWalk private constructor (
    private val start: File,
    private val direction: FileWalkDirection = FileWalkDirection.TOP_DOWN,
    private val onEnter: ((File) -> Boolean)?,
    private val onLeave: ((File) -> Unit)?,
    private val onFail: ((File, IOException) -> Unit)?,
    private val maxDepth: Int = Int.MAX_VALUE
) : Sequence<File> {
    /**
     * The public constructor passes no callbacks and keeps unlimited depth; the full constructor
     * is private.
     */
    public constructor(start: File, direction: FileWalkDirection) : this(start, direction, null, null, null)

    override fun iterator(): Iterator<File> = FileTreeIterator()

    /**
     * One level of the walk: step returns the next file for that level, or null once the level is
     * used up, which makes gotoNext pop it.
     */
    private abstract class WalkState(val root: File) {

        abstract fun step(): File?
    }

    private abstract class DirectoryState(rootDir: File) : WalkState(rootDir)

    private inner class FileTreeIterator : AbstractIterator<File>() {

        private val state = ArrayDeque<WalkState>()

        init {
            // The first state is chosen at construction: a directory state, a single-file state,
            // or an iterator that is done at once because start does not exist.
            if (this@FileTreeWalk.start.isDirectory) {
                state.push(directoryState(this@FileTreeWalk.start))
            } else if (this@FileTreeWalk.start.isFile) {
                state.push(SingleFileState(this@FileTreeWalk.start))
            } else {
                done()
            }
        }

        private fun directoryState(root: File): WalkState = when (this@FileTreeWalk.direction) {
            FileWalkDirection.TOP_DOWN -> TopDownDirectoryState(root)
            FileWalkDirection.BOTTOM_UP -> BottomUpDirectoryState(root)
        }

        override fun computeNext() {
            val nextFile = gotoNext()
            if (nextFile != null)
                setNext(nextFile)
            else
                done()
        }

        private fun gotoNext(): File? {
            while (true) {
                val topState = state.peek() ?: return null
                val file = topState.step()
                if (file == null) {
                    state.pop()
                }
                else if (file == topState.root || !file.isDirectory || state.size >= maxDepth) {
                    return file
                }
                else {
                    state.push(directoryState(file))
                }
            }
        }

        private inner class SingleFileState(rootFile: File) : WalkState(rootFile) {
            private var visited = false

            override fun step(): File? {
                if (visited) return null
                else {
                    visited = true
                    return root
                }
            }
        }

        private inner class TopDownDirectoryState(rootDir: File) : DirectoryState(rootDir) {
            private var rootVisited = false

            private var fileList: Array<File>? = null

            private var filePosition = 0

            override fun step(): File? {
                if (!rootVisited) {
                    // Returning null before the root is marked visited makes gotoNext pop this
                    // state, so a rejected directory is neither returned nor listed, and onLeave
                    // is not called for it.
                    if (this@FileTreeWalk.onEnter?.invoke(root) == false) return null
                    rootVisited = true
                    return root
                }
                else {
                    var fileList = fileList
                    if (fileList != null && filePosition >= fileList.size) {
                        this@FileTreeWalk.onLeave?.invoke(root)
                        return null
                    }
                    if (fileList == null) {
                        // Listing waits until after the root has been returned. A null listing is
                        // reported to onFail and, like an empty one, ends this level through
                        // onLeave.
                        fileList = root.listFiles()
                        this.fileList = fileList
                        if (fileList == null) {
                            this@FileTreeWalk.onFail?.invoke(root, AccessDeniedException(root, reason = "Cannot list files in a directory"))
                        }
                        if (fileList == null || fileList.isEmpty()) {
                            this@FileTreeWalk.onLeave?.invoke(root)
                            return null
                        }
                    }
                    return fileList[filePosition++]
                }
            }
        }

        private inner class BottomUpDirectoryState(rootDir: File) : DirectoryState(rootDir) {
            private var rootVisited = false

            private var fileList: Array<File>? = null

            private var filePosition = 0

            private var failed = false

            override fun step(): File? {
                // Bottom-up lists the directory on the first step, yields every entry, and returns
                // the root itself last. The failed flag stops listFiles from being retried after
                // it returns null.
                if (!failed && fileList == null) {
                    if (this@FileTreeWalk.onEnter?.invoke(root) == false) return null
                    fileList = root.listFiles()
                    if (fileList == null) {
                        this@FileTreeWalk.onFail?.invoke(root, AccessDeniedException(root, reason = "Cannot list files in a directory"))
                        failed = true
                    }
                }
                fileList?.let { if (filePosition < it.size) return it[filePosition++] }
                if (!rootVisited) {
                    rootVisited = true
                    return root
                }
                this@FileTreeWalk.onLeave?.invoke(root)
                return null
            }
        }
    }
}
