/*
 * Stand-in for the app's native libraries libmp3lame.so and libmp3lame2.so (LAME MP3 encoder and
 * voice processing), which MicToMp3Recorder loads with System.loadLibrary. The work they did is
 * done in Java by stubs/java/com/torridex/callrecorder/lame/Encoder and Encoder2; this empty
 * translation unit only gives System.loadLibrary a library to load. Built by tools/android-prep.sh.
 */
