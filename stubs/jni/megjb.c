/* Stand-in for libmegjb.so, the China Mobile billing SDK's native library: empty, so that
 * CmgameApplication's System.loadLibrary("megjb") finds a library to load. */
