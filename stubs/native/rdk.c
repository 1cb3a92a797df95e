/*
 * Stand-in for the Foxit PDF SDK's native library (librdk.so), which the app loads with
 * System.loadLibrary("rdk") before using the SDK (PDFAnnotationActivity, UtilsPdf). The SDK's
 * stand-in classes under stubs/com/foxit do their work in Java, so this library holds nothing;
 * it only lets the load succeed. aapt.sh builds it into target/native (the tests' library path).
 */
int rdk_stand_in(void)
{
    return 0;
}
