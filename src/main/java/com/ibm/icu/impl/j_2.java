/*
 * Static helpers grouped in one class: Unicode inclusion sets memoized in a shared array,
 * little-endian binary stream I/O with deflate and inflate, an Android permission and app-op
 * check, byte and string transforms, XML pull-parser tests, Bundle value access, a coroutine
 * resume routine and gzip-plus-Base64 encoding. getInclusionSet is the synchronized entry for
 * sets: it sends sources 4096..4121 to buildDerivedSet, which starts from a set built by
 * buildInclusionSet, and both store into inclusionCache so each set is built once. The stream
 * helpers layer on each other: readLittleEndian and the readUnsigned* methods use readFully, while
 * writeCompressedBytes writes two little-endian length words through writeLittleEndian before the
 * deflate output. normalizeCharsByFlags hands its slice to trimByFlags.
 */
package com.ibm.icu.impl;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;

import appops.AppOpsApi29;
import appops.AppOpsHelper;

import com.google.android.gms.internal.auth.zzee;
import com.google.android.gms.internal.measurement.v9_2;
import com.ibm.icu.lang.UCharacter;
import com.ibm.icu.text.UnicodeSet;
import com.ibm.icu.util.CodePointMap;
import com.ibm.icu.util.CodePointTrie;

import function.CancellationHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;

import kotlin.Result;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.internal.ThreadContextKt;
import kotlinx.coroutines.r1_2;
import kotlinx.coroutines.v1_2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import provider.ValueProvider;

import state.CompletionStates;

/**
 * Besides its static helpers the class is itself a c1_2 and a ValueProvider; INSTANCE is a shared
 * instance typed as c1_2, and zza is its only instance method.
 */
public class j_2 implements com.google.android.gms.measurement.internal.c1_2, ValueProvider {
    // cached inclusion sets: slots 0..17 by source, slots 18.. for derived integer properties
    public static final UnicodeSet[] inclusionCache = new UnicodeSet[44];
    public static final Iterator ITERATOR = java.util.Collections.emptyIterator();
    public static final Iterable ITERABLE = java.util.Collections.emptyList();
    public static final com.google.android.gms.measurement.internal.c1_2 INSTANCE = new j_2();
    public static final kotlinx.coroutines.internal.s_2 UNDEFINED = new kotlinx.coroutines.internal.s_2("UNDEFINED");
    public static final kotlinx.coroutines.internal.s_2 REUSABLE_CLAIMED = new kotlinx.coroutines.internal.s_2("REUSABLE_CLAIMED");

    /**
     * Builds the set for a source in 4096..4121 by scanning every code point of the base set from
     * buildInclusionSet(d1_2.j.d(src)). Each code point where UCharacter.g(cp, src) differs from
     * the value before it is passed to the result. The result goes in slot src - 4096 + 18, so a
     * second call returns it without scanning.
     */
    public static UnicodeSet buildDerivedSet(final int src) {
        int cat = src + 18 - 4096;
        UnicodeSet cached = inclusionCache[cat];
        if(cached != null) {
            return cached;
        }
        UnicodeSet normalizeSet = j_2.buildInclusionSet(d1_2.j.d(src));
        UnicodeSet resultSet = new UnicodeSet(0, 0);
        // Half of normalizeSet.a is the loop bound for range index i; each range runs from a0(i)
        // to Z(i) inclusive.
        int rangeCount = normalizeSet.a / 2;
        // Starting from 0 means the first code point with a non-zero value is passed too; e.g.
        // values 0,0,3,3,0 at code points 0..4 pass 2 and 4, the two points where the value
        // changes.
        int prevValue = 0;
        for(int i = 0; i < rangeCount; i++) {
            final int end = normalizeSet.Z(i);
            for(int cp = normalizeSet.a0(i); cp <= end; cp++) {
                final int v = UCharacter.g(cp, src);
                if(v != prevValue) {
                    resultSet.J();
                    resultSet.y(cp);
                    prevValue = v;
                }
            }
        }
        // M() runs before the set is cached, as in buildInclusionSet, so every stored set has had
        // the same final call.
        resultSet.M();
        inclusionCache[cat] = resultSet;
        return resultSet;
    }

    /**
     * Fills cache slot prop on first use from the data source chosen by prop and afterwards
     * returns the stored set. Sources 1, 2 and 4..17 are handled; any other value throws
     * IllegalStateException and leaves the slot empty. The null check takes no lock;
     * getInclusionSet holds the class lock while it calls here.
     */
    public static UnicodeSet buildInclusionSet(final int prop) {
        if(inclusionCache[prop] == null) {
            UnicodeSet uset = new UnicodeSet();
            // Shared start code point for the range walks in cases 11, 12..14 and 15.
            int startChar = 0;

            switch(prop){
                case 1:
                    d1_2.j.b(uset);
                    break;

                case 2:
                    d1_2.j.f(uset);
                    break;

                case 4:
                    a1_2.g.b(uset);
                    break;

                case 5: {
                    // Case 5 passes three kinds of boundaries from z0_2.f: the start of each range
                    // from iterator e, each masked entry of b together with the code point after
                    // it, and the value changes in two byte tables.
                    z0_2 trie34 = z0_2.f;

                    Iterator<Trie2.c_2> rangeIterator = trie34.e.iterator();

                    while(rangeIterator.hasNext()) {
                        Trie2.c_2 range = rangeIterator.next();
                        // Iteration stops at the first range whose flag d is set; that range's
                        // start is not passed.
                        if(range.d) {
                            break;
                        }

                        int startCodePoint = range.a;
                        uset.J();
                        uset.y(startCodePoint);
                    }

                    int fastMax = trie34.a[3];

                    for(int i = 0; i < fastMax; ++i) {
                        // The mask keeps the low 21 bits of each entry, enough for any code point
                        // up to 0x10FFFF.
                        int endCodePoint = trie34.b[i] & 0x1fffff;
                        uset.J();
                        uset.A(endCodePoint, endCodePoint + 1);
                    }

                    // The first pass covers [a[4], a[5]) with table c, the second [a[6], a[7])
                    // with table d. data is indexed from 0 while rangeStart counts code points, so
                    // in the first pass data[i] belongs to code point a[4] + i.
                    int rangeStart = trie34.a[4];
                    int rangeLimit = trie34.a[5];
                    byte[] data = trie34.c;

                    while(true) {
                        int length = rangeLimit - rangeStart;
                        // Each pass starts from value 0, so a non-zero first entry passes
                        // rangeStart itself, and a run that is still non-zero at the end passes
                        // rangeLimit below to close it.
                        byte prevValue = 0;
                        for(int i = 0; i < length; i++) {
                            byte value = data[i];
                            if(value != prevValue) {
                                uset.J();
                                uset.y(rangeStart);
                                prevValue = value;
                            }
                            rangeStart++;
                        }

                        if(prevValue != 0) {
                            uset.J();
                            uset.y(rangeLimit);
                        }

                        // After the first pass rangeLimit still equals a[5], so the loop loads the
                        // second range and table; after the second pass it holds a[7].
                        if(rangeLimit != trie34.a[5]) {
                            break;
                        }

                        rangeStart = trie34.a[6];
                        rangeLimit = trie34.a[7];
                        data = trie34.d;
                    }
                    break;
                }

                case 6: {
                    // Case 6 is the union of the contributions of cases 1 and 2.
                    d1_2 u = d1_2.j;
                    u.b(uset);
                    u.f(uset);
                    break;
                }

                // Case 7 combines case 8's contribution with case 4's.
                case 7:
                    i0_2.c().a.a(uset);
                    a1_2.g.b(uset);
                    break;

                case 8:
                    i0_2.c().a.a(uset);
                    break;

                case 9:
                    i0_2.d().a.a(uset);
                    break;

                case 10: {
                    i0_2.h_2 holder = i0_2.e;
                    i0_2.a(i0_2.g_2.a).a.a(uset);
                    break;
                }

                case 11: {
                    j0_2 trieLine = i0_2.c().a;
                    // h() runs before q is walked; the walk then passes filter j0_2.t on each
                    // call.
                    trieLine.h();

                    CodePointMap.b_2 cpMapResultLine = new CodePointMap.b_2();

                    // Each match passes the start of one range, and the next search begins one
                    // past the value left in field a of the result, so ranges are visited in order
                    // until h returns false.
                    while(trieLine.q.h(startChar, j0_2.t, cpMapResultLine)) {
                        uset.J();
                        uset.y(startChar);
                        startChar = cpMapResultLine.a + 1;
                    }
                    break;
                }

                case 12:
                case 13:
                case 14: {
                    d1_2 props = d1_2.j;
                    d1_2.k0_2 data = d1_2.k0_2.h;

                    CodePointTrie trie;
                    // Cases 12, 13 and 14 read tries a, b and c of d1_2.k0_2.h; the inner default
                    // is unreachable because the outer cases limit prop to these three.
                    switch(prop) {
                        case 12:
                            trie = data.a;
                            break;
                        case 13:
                            trie = data.b;
                            break;
                        case 14:
                            trie = data.c;
                            break;
                        default:
                            throw new IllegalStateException();
                    }

                    // A missing trie aborts with MissingResourceException naming the source, and
                    // nothing is cached for it.
                    if(trie == null) {
                        throw new MissingResourceException("no data for one of the text layout properties; src=" + prop, "LayoutProps", "");
                    }

                    CodePointMap.b_2 cpMapResult = new CodePointMap.b_2();

                    while(trie.h(startChar, null, cpMapResult)) {
                        uset.J();
                        uset.y(startChar);
                        startChar = cpMapResult.a + 1;
                    }
                    break;
                }

                case 15: {
                    // Same range walk as cases 12..14, over trie a of o_2.d with no value filter.
                    o_2 lbIter = o_2.d;
                    CodePointMap.b_2 cpMapResultVo = new CodePointMap.b_2();

                    while(lbIter.a.h(startChar, null, cpMapResultVo)) {
                        uset.J();
                        uset.y(startChar);
                        startChar = cpMapResultVo.a + 1;
                    }
                    break;
                }

                // A fixed pair of code points; no data is read.
                case 16:
                    uset.J();
                    uset.y(12286);
                    uset.J();
                    uset.y(12288);
                    break;

                case 17:
                    for(int c : d1_2.l){
                        uset.J();
                        uset.y(c);
                    }
                    // Each entry of d1_2.m passes both c and c + 1, where each entry of d1_2.l
                    // passes c alone.
                    for(int c : d1_2.m){
                        uset.J();
                        uset.y(c);
                        uset.J();
                        uset.y(c + 1);
                    }
                    break;

                default:
                    throw new IllegalStateException("getInclusions(unknown src " + prop +
                                                    ")");
            }

            // store the finished set in the cache
            uset.M();
            inclusionCache[prop] = uset;
        }

        // return cached set
        return inclusionCache[prop];
    }

    /**
     * Returns 0 when the process holds the permission and any app op tied to it is allowed, -1
     * when checkPermission returns -1 (PackageManager.PERMISSION_DENIED) or no package can be
     * found for the uid, and -2 when the permission is held but the op mode is not 0
     * (AppOpsManager.MODE_ALLOWED). A permission with no mapped op counts as granted once
     * checkPermission passes.
     */
    public static int checkPermissionOp(final Context context, final String permission) {
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        int permissionResult = context.checkPermission(permission, pid, uid);
        int result = -1;
        if(permissionResult != -1) {
            String op = AppOpsHelper.permissionToOp(permission);
            if(op != null) {
                // A context without a package name falls back to the first package the
                // PackageManager lists for this uid; a null or empty list returns -1.
                if(packageName == null) {
                    String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
                    if(packagesForUid == null || packagesForUid.length <= 0) {
                        return result;
                    }
                    packageName = packagesForUid[0];
                }

                int currentUid = android.os.Process.myUid();
                String currentPackageName = context.getPackageName();
                int mode;
                // currentUid and uid both come from myUid, so this branch is taken whenever the
                // package name was not replaced above.
                if(currentUid == uid && Objects.equals(currentPackageName, packageName)) {
                    // From API 29 the op is checked first for Binder.getCallingUid() and, only
                    // when that gives 0, again for this uid under the context's op package name;
                    // the second result then decides.
                    if(Build.VERSION.SDK_INT >= 29) {
                        AppOpsManager manager = AppOpsApi29.getAppOpsManager(context);
                        mode = AppOpsApi29.getOpMode(manager, op, Binder.getCallingUid(), packageName);
                        if(mode == 0) {
                            mode = AppOpsApi29.getOpMode(manager, op, uid, AppOpsApi29.getOpPackageName(context));
                        }
                    } else {
                        mode = AppOpsHelper.getOpMode(AppOpsHelper.getSystemService(context, AppOpsManager.class), op, packageName);
                    }
                } else {
                    mode = AppOpsHelper.getOpMode(AppOpsHelper.getSystemService(context, AppOpsManager.class), op, packageName);
                }

                if(mode != 0) {
                    return -2;
                }
            }
            result = 0;
        }

        return result;
    }

    /**
     * Returns its argument when it is a checked exception, meaning non-null and neither a
     * RuntimeException nor an Error; null, runtime exceptions and errors throw
     * IllegalArgumentException whose message includes the throwable's string form.
     */
    public static Throwable requireCheckedException(Throwable throwable) {
        boolean checked = throwable != null && !(throwable instanceof RuntimeException) && !(throwable instanceof Error);
        String message = "Not a checked exception: " + throwable;
        Object[] formatArgs = new Object[0];
        if(!checked) {
            throw new IllegalArgumentException(String.format(message, formatArgs));
        }
        return throwable;
    }

    /**
     * Compresses b with a Deflater at level 1 (Deflater.BEST_SPEED) and returns zlib-format bytes.
     */
    public static byte[] deflate(byte[] b) throws IOException {
        Deflater deflater = new Deflater(1);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            DeflaterOutputStream deflaterOutputStream = new DeflaterOutputStream(outputStream, deflater);
            try {
                deflaterOutputStream.write(b);
            } finally {
                // Closing the stream finishes the deflate stream and writes its trailer into
                // outputStream, so toByteArray is read only after both finally blocks.
                deflaterOutputStream.close();
            }
        } finally {
            // DeflaterOutputStream.close does not end a Deflater supplied by the caller, so end()
            // here releases its native memory, also when write throws.
            deflater.end();
        }
        byte[] output = outputStream.toByteArray();
        return output;
    }

    /**
     * Renders the bytes of input as the body of a C-style literal: named escapes for bell,
     * backspace, tab, newline, vertical tab, form feed, carriage return, both quotes and
     * backslash, printable ASCII as is, and any other byte as a backslash and three octal digits.
     * zzd() is used as the count and zza(i) as the byte at i.
     */
    public static String escapeBytes(final zzee input) {
        StringBuilder builder = new StringBuilder(input.zzd());

        for(int i = 0; i < input.zzd(); ++i) {
            byte b = input.zza(i);
            switch(b) {
                case 7:
                    builder.append("\\a");
                    break;
                case 8:
                    builder.append("\\b");
                    break;
                case 9:
                    builder.append("\\t");
                    break;
                case 10:
                    builder.append("\\n");
                    break;
                case 11:
                    builder.append("\\v");
                    break;
                case 12:
                    builder.append("\\f");
                    break;
                case 13:
                    builder.append("\\r");
                    break;
                case 34:
                    builder.append("\\\"");
                    break;
                case 39:
                    builder.append("\\'");
                    break;
                case 92:
                    builder.append("\\\\");
                    break;
                default:
                    if(b >= 32 && b <= 126) {
                        builder.append((char)b);
                    } else {
                        builder.append('\\');
                        // b is signed, so its int value is sign-extended; masking with 3, 7 and 7
                        // keeps only the byte's own 8 bits, e.g. byte -1 (0xFF) gives digits 3, 7,
                        // 7 and renders as \377, and byte 0 as \000.
                        builder.append((char)(48 + (b >>> 6 & 3)));
                        builder.append((char)(48 + (b >>> 3 & 7)));
                        builder.append((char)(48 + (b & 7)));
                    }
            }
        }

        return builder.toString();
    }

    /**
     * Returns the value of the first attribute of the current tag whose name equals attributeName
     * exactly (case-sensitive), or null when none matches.
     */
    public static String getAttributeValueByName(final XmlPullParser parser, final String attributeName) {
        int attributeCount = parser.getAttributeCount();
        for(int i=0;i<attributeCount;i++){
            if(parser.getAttributeName(i).equals(attributeName)){
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }

    /**
     * Sources 4096..4121 get the value-change set from buildDerivedSet; other sources are first
     * mapped through d1_2.j.d to a cache slot for buildInclusionSet. Holding the class lock keeps
     * two callers from building and storing the same slot at once.
     */
    public static synchronized UnicodeSet getInclusionSet(final int src) {
        UnicodeSet incl;
        if(4096 <= src && src < 4122) {
            incl = buildDerivedSet(src);
        } else {
            incl = buildInclusionSet(d1_2.j.d(src));
        }

        return incl;
    }

    /**
     * True only when the parser sits on an END_TAG with this exact name; isStartElementNamed below
     * is the START_TAG counterpart.
     */
    public static boolean isEndElementNamed(XmlPullParser parser, String elementName) throws XmlPullParserException {
        return parser.getEventType()==XmlPullParser.END_TAG && parser.getName().equals(elementName);
    }

    /**
     * Math.getExponent returns Double.MAX_EXPONENT + 1 (1024) for NaN and both infinities and at
     * most 1023 for every other value, zeros and subnormals included, so only finite values pass.
     */
    public static boolean isFiniteDouble(final double value) {
        return Math.getExponent(value) <= 1023;
    }

    public static boolean isStartElementNamed(XmlPullParser parser, String elementName) throws XmlPullParserException {
        return parser.getEventType()==XmlPullParser.START_TAG && parser.getName().equals(elementName);
    }

    /**
     * Returns exactly bytesToRead bytes; InputStream.read may return fewer than asked, so the loop
     * keeps reading into the rest of the array. End of stream before the count is reached throws
     * IllegalStateException, and a count of 0 returns an empty array without reading.
     */
    public static byte[] readFully(final InputStream stream, final int bytesToRead) throws IOException {
        byte[] outputBytes = new byte[bytesToRead];
        int offset = 0;

        while(offset < bytesToRead) {
            int bytesRead = stream.read(outputBytes, offset, bytesToRead - offset);
            if(bytesRead < 0) {
                String message = "Not enough bytes to read: " + bytesToRead;
                throw new IllegalStateException(message);
            } else {
                offset += bytesRead;
            }
        }

        return outputBytes;
    }

    /**
     * Inflates zlib data of inputLength compressed bytes into a new array of outputLength bytes.
     * Input is read in chunks of up to 2048 bytes and fed to the Inflater until it reports
     * finished, needs a dictionary, or inputLength bytes have been fed.
     */
    public static byte[] inflateStream(final InputStream stream, final int inputLength, final int outputLength) throws IOException {
        Inflater inflater = new Inflater();
        byte[] output;
        try {
            output = new byte[outputLength];
            byte[] buffer = new byte[2048];
            int totalBytesRead = 0;
            int outputOffset = 0;

            // For instance inputLength 4096 with a stream that fills the buffer each time takes
            // two reads, after which totalBytesRead is 4096 and the loop stops.
            while(!inflater.finished() && !inflater.needsDictionary() && totalBytesRead < inputLength) {
                int bytesRead = stream.read(buffer);
                if(bytesRead < 0) {
                    String message = "Invalid zip data. Stream ended after " + totalBytesRead + " bytes. Expected " + inputLength + " bytes";
                    throw new IllegalStateException(message);
                }

                inflater.setInput(buffer, 0, bytesRead);
                // remaining limits inflate to the unused tail of output, so nothing is written
                // past outputLength.
                int remaining = outputLength - outputOffset;

                try {
                    outputOffset += inflater.inflate(output, outputOffset, remaining);
                    totalBytesRead += bytesRead;
                } catch (DataFormatException e) {
                    String message = e.getMessage();
                    throw new IllegalStateException(message);
                }
            }

            // Both checks run after the loop: the fed count must equal inputLength exactly, and
            // the Inflater must have reached the end of the compressed stream.
            if(totalBytesRead != inputLength) {
                String msg = "Didn't read enough bytes during decompression. expected=" + inputLength + " actual=" + totalBytesRead;
                throw new IllegalStateException(msg);
            }

            if(!inflater.finished()) {
                throw new IllegalStateException("Inflater did not finish");
            }
        } finally {
            // end() releases the Inflater's native memory on success and on every exception.
            inflater.end();
        }

        return output;
    }

    /**
     * Reads exactly length bytes and decodes them as UTF-8; length is a byte count, not a
     * character count.
     */
    public static String readUtf8String(final InputStream stream, final int length) throws IOException {
        return new String(readFully(stream, length), StandardCharsets.UTF_8);
    }

    /**
     * Copies chars from offset up to char_len, which acts as an end index: the count is char_len -
     * offset, so offset 2 and char_len 5 take chars 2, 3 and 4. Bit 2 of normalizer_mode replaces
     * each code point by UCharacter.h(cp), bit 8 drops those for which b_2.d is true, both
     * together do both in one pass, and with neither the copy is returned.
     */
    public static String normalizeChars(char[] char_buf, int offset, int char_len, int normalizer_mode) {

        String src = new String(char_buf, offset, char_len - offset);
        switch(normalizer_mode & 10) {
            case 0:
                break;
            case 2: {
                int idx = 0;
                StringBuffer sb = new StringBuffer(src.length());
                do {
                    final int cp = com.ibm.icu.text.UTF16.charAt(src, idx);
                    idx += com.ibm.icu.text.UTF16.getCharCount(cp);
                    com.ibm.icu.text.UTF16.append(sb, UCharacter.h(cp));
                } while(idx < src.length());
                src = sb.toString();
                break;
            }
            case 8: {
                int idx = 0;
                StringBuilder sb = new StringBuilder(src.length());
                do {
                    char ch = src.charAt(idx++);
                    // This case tests single chars, so a surrogate pair is tested one half at a
                    // time, unlike case 10, which tests whole code points.
                    if (!com.ibm.icu.text.b_2.d(ch)) {
                        sb.append(ch);
                    }
                } while (idx < src.length());
                src = sb.toString();
                break;
            }
            case 10: {
                int idx = 0;
                StringBuffer sb = new StringBuffer(src.length());
                do {
                    final int cp = com.ibm.icu.text.UTF16.charAt(src, idx);
                    idx += com.ibm.icu.text.UTF16.getCharCount(cp);
                    if (!com.ibm.icu.text.b_2.d(cp)) {
                        com.ibm.icu.text.UTF16.append(sb, UCharacter.h(cp));
                    }
                } while (idx < src.length());
                src = sb.toString();
                break;
            }
        }

        return src;
    }

    /**
     * Takes the same slice as normalizeChars, with char_len as end index, and returns trimByFlags
     * of it.
     */
    public static String normalizeCharsByFlags(char[] char_buf, int offset, int char_len, int trim_flags) {
        String src = new String(char_buf, offset, char_len - offset);
        return trimByFlags(src, trim_flags);
    }

    /**
     * Adds byte i shifted left by 8 * i, so bytes 0x34, 0x12 give 0x1234. Each byte is masked with
     * 255 first, so no sign extension leaks in and results of up to 4 bytes are non-negative.
     */
    public static long readLittleEndian(final InputStream in, final int bytesToRead) throws IOException {
        byte[] bytes = readFully(in, bytesToRead);
        long value = 0L;

        for(int i = 0; i < bytesToRead; ++i) {
            int v = bytes[i] & 255;
            long var6 = (long)v;
            v = i * 8;
            value += var6 << v;
        }

        return value;
    }

    /**
     * Four bytes give a value from 0 to 4294967295, which is why the result stays a long.
     */
    public static long readUnsignedInt(final InputStream stream) throws IOException {
        return readLittleEndian(stream, 4);
    }

    /**
     * Two bytes fit an int exactly, range 0..65535; readUnsignedByte below gives 0..255.
     */
    public static int readUnsignedShort(final InputStream stream) throws IOException {
        return (int)readLittleEndian(stream, 2);
    }

    public static int readUnsignedByte(final InputStream stream) throws IOException {
        return (int)readLittleEndian(stream, 1);
    }

    /**
     * A continuation that is not an f_2 just gets resumeWith(result). For an f_2 there are three
     * paths: when d.k0 of its context is true, the state from CompletionStates.toState goes into
     * g, c is set to 1 and d.i0 takes the continuation; otherwise, when the event loop from
     * r1_2.a() reports p0(), the same fields are set and n0 takes it; otherwise it runs on this
     * thread.
     */
    public static final void resumeCancellable(final kotlin.coroutines.c_2 continuation, final Object result, final CancellationHandler onCancellation) {
        if(continuation instanceof kotlinx.coroutines.internal.f_2) {
            kotlinx.coroutines.internal.f_2 dispatchedContinuation = (kotlinx.coroutines.internal.f_2)continuation;
            Object state = CompletionStates.toState(result, onCancellation);
            if(dispatchedContinuation.d.k0(dispatchedContinuation.getContext())) {
                dispatchedContinuation.g = state;
                dispatchedContinuation.c = 1;
                dispatchedContinuation.d.i0(dispatchedContinuation.getContext(), dispatchedContinuation);
            } else {
                r1_2 threadLocalLoop = r1_2.a;
                kotlinx.coroutines.n0_2 eventLoop = r1_2.a();
                if(eventLoop.p0()) {
                    dispatchedContinuation.g = state;
                    dispatchedContinuation.c = 1;
                    eventLoop.n0(dispatchedContinuation);
                } else {
                    // The in-place path is bracketed by o0(true) here and l0(true) on both exits,
                    // the normal one below and the rethrow in the catch, so the two calls stay
                    // paired.
                    eventLoop.o0(true);

                    try {
                        kotlinx.coroutines.y0_2 job = dispatchedContinuation.getContext().get(kotlinx.coroutines.y0_2.b_2.a);
                        boolean resumedWithCancellation;
                        // When the context holds a y0_2 whose a() is false, the continuation is
                        // resumed with a failure built from job.n() instead of result, and an r_2
                        // state first has its handler b invoked with that cause.
                        if(job != null && !job.a()) {
                            CancellationException cause = job.n();
                            if(state instanceof kotlinx.coroutines.r_2) {
                                ((kotlinx.coroutines.r_2)state).b.invoke(cause);
                            }

                            dispatchedContinuation.resumeWith(Result.constructor_impl(kotlin.ResultKt.createFailure(cause)));
                            resumedWithCancellation = true;
                        } else {
                            resumedWithCancellation = false;
                        }

                        if(!resumedWithCancellation) {
                            kotlin.coroutines.c_2 delegate = dispatchedContinuation.f;
                            Object countOrElement = dispatchedContinuation.o;
                            kotlin.coroutines.e_2 context = delegate.getContext();
                            // The delegate runs under the thread context set by ThreadContextKt.c;
                            // the finally restores oldValue unless undispatchedCompletion exists
                            // and its t0() returns false.
                            Object oldValue = ThreadContextKt.c(context, countOrElement);
                            v1_2 undispatchedCompletion;
                            if(oldValue != ThreadContextKt.a) {
                                undispatchedCompletion = CoroutineContextKt.d(delegate, context, oldValue);
                            } else {
                                undispatchedCompletion = null;
                            }

                            try {
                                dispatchedContinuation.f.resumeWith(result);
                            } finally {
                                if(undispatchedCompletion == null || undispatchedCompletion.t0()) {
                                    ThreadContextKt.a(context, oldValue);
                                }
                            }
                        }

                        // Calls q0() until it returns false, before the bracket is closed.
                        while(eventLoop.q0()) {}
                    } catch (Throwable error) {
                        try {
                            // Any throwable from the in-place path goes to f(error, null); if that
                            // throws too, l0(true) still runs before the rethrow.
                            dispatchedContinuation.f(error, null);
                        } catch (Throwable throwable) {
                            eventLoop.l0(true);
                            throw throwable;
                        }
                    }

                    eventLoop.l0(true);
                }
            }
        } else {
            continuation.resumeWith(result);
        }
    }

    /**
     * Drops onCancellation and flags and resumes with a null handler.
     */
    public static void resumeCancellableDefault(kotlin.coroutines.c_2 continuation, Object result, CancellationHandler onCancellation, int flags) {
        j_2.resumeCancellable(continuation, result, null);
    }

    /**
     * Multiplies, rotates left by 15 bits and multiplies again; the products are taken in long and
     * cast back to int, which keeps the same low 32 bits as int multiplication would.
     */
    public static int scrambleHash(final int h) {
        return (int)(Integer.rotateLeft((int)(h * -862048943L), 15) * 461845907L);
    }

    /**
     * Stores value under the key "value": Double and Long keep their types, anything else is
     * stored as its toString(), so an Integer 5 becomes the string "5". A null value throws
     * NullPointerException at toString.
     */
    public static void putBundleValue(Bundle bundle, Object value) {
        if (value instanceof Double) {
            double doubleVal = (double)value;
            bundle.putDouble("value", doubleVal);
        } else if (value instanceof Long) {
            long longVal = (long)value;
            bundle.putLong("value", longVal);
        } else {
            bundle.putString("value", value.toString());
        }
    }

    /**
     * Returns defaultValue when name is absent or maps to null; a present value whose class is not
     * assignable to clazz throws IllegalStateException naming the field, the expected and the
     * actual class.
     */
    public static Object getTypedBundleValue(Bundle bundle, String name, Class clazz, Object defaultValue) {
        Object value = bundle.get(name);
        if (value == null) {
            return defaultValue;
        } else {
            if (!clazz.isAssignableFrom(value.getClass())) {
                throw new IllegalStateException(String.format("Invalid conditional user property field type. \'%s\' expected [%s] but was [%s]", name, clazz.getCanonicalName(), value.getClass().getCanonicalName()));
            } else {
                return value;
            }
        }
    }

    /**
     * Implements c1_2 by returning w() of the object from v9_2.b.zza().
     */
    @Override
    public Object zza() {
        com.google.android.gms.measurement.internal.d1_2<Long> flag = com.google.android.gms.measurement.internal.f1_2.b;
        return v9_2.b.zza().w();
    }

    /**
     * Writes two 4-byte little-endian words, the original length and then the deflated length,
     * followed by the deflated bytes; both words use the layout readUnsignedInt decodes.
     */
    public static void writeCompressedBytes(final OutputStream stream, final byte[] bytes) throws IOException {
        writeLittleEndian(stream, (long)bytes.length, 4);
        byte[] deflated = deflate(bytes);
        writeLittleEndian(stream, (long)deflated.length, 4);
        stream.write(deflated);
    }

    // Builds the text in reverse code point order; the option bits select how each step is copied.
    public static String trimByFlags(String str, int flags) {
        StringBuffer buf = new StringBuffer(str.length());
        // 0xb keeps bits 1, 2 and 8. Mode 0 reverses by code point, mode 1 alone reverses by
        // cluster, and any other mix goes through the general loop that follows.
        int mode = flags & 0xb;
        if(mode != 0) {
            if(mode != 1) {
                int limit = str.length();
                while(true) {
                    // Each step takes the last code point before limit; src is where it starts,
                    // and the step copies str from src, or from past the mapped first code point,
                    // up to limit.
                    int cp = com.ibm.icu.text.UTF16.charAt(str, limit - 1);
                    int src = limit - com.ibm.icu.text.UTF16.getCharCount(cp);
                    if((flags & 1) != 0) {
                        // step back over following characters of categories 6..8 together with their base
                        for(; src > 0 && (1 << UCharacter.j(cp) & 0x1c0) != 0; cp = com.ibm.icu.text.UTF16.charAt(str,
                                src - 1), src -= com.ibm.icu.text.UTF16.getCharCount(cp)) {}
                    }
                    // With bit 8 set, a step whose first code point satisfies b_2.d is skipped
                    // entirely, its marks included.
                    if((flags & 8) == 0 || !com.ibm.icu.text.b_2.d(cp)) {
                        int copyStart;
                        // With bit 2 set, the first code point is written as UCharacter.h(cp) and
                        // the copy of the rest starts at src plus the char count of the mapped
                        // code point.
                        if((flags & 2) != 0) {
                            int mapped = UCharacter.h(cp);
                            com.ibm.icu.text.UTF16.append(buf, mapped);
                            copyStart = com.ibm.icu.text.UTF16.getCharCount(mapped) + src;
                        } else {
                            copyStart = src;
                        }
                        buf.append(str.substring(copyStart, limit));
                    }
                    if(src <= 0) {
                        return buf.toString();
                    }
                    limit = src;
                }
            }
            // Mode 1: a step takes the last code point and, while it is of category 6..8 and not
            // at the start, keeps stepping back, so "ab" followed by one such mark M becomes
            // "bMa".
            int limit = str.length();
            while(true) {
                int src = limit;
                int cp;
                do {
                    cp = com.ibm.icu.text.UTF16.charAt(str, src - 1);
                    src -= com.ibm.icu.text.UTF16.getCharCount(cp);
                } while(src > 0 && (1 << UCharacter.j(cp) & 0x1c0) != 0);
                buf.append(str.substring(src, limit));
                if(src <= 0) {
                    break;
                }
                limit = src;
            }
        } else {
            // Mode 0: plain reversal by code point; UTF16.charAt returns the whole code point at a
            // low surrogate, so a pair is copied in its original order, e.g. "ab" plus one pair
            // gives the pair then "ba".
            int limit = str.length();
            while(true) {
                int src = limit - com.ibm.icu.text.UTF16.getCharCount(com.ibm.icu.text.UTF16.charAt(str, limit - 1));
                buf.append(str.substring(src, limit));
                if(src <= 0) {
                    break;
                }
                limit = src;
            }
        }
        return buf.toString();
    }

    public static void writeByte(final OutputStream stream, final int value) throws IOException {
        writeLittleEndian(stream, (long)value, 1);
    }

    public static void writeShort(final OutputStream stream, final int value) throws IOException {
        writeLittleEndian(stream, (long)value, 2);
    }

    /**
     * Writes the low bytesToWrite bytes of value, least significant first: 0x1234 over 2 bytes
     * writes 0x34 then 0x12. Higher bytes are dropped, so 300 written as one byte becomes 44.
     */
    public static void writeLittleEndian(final OutputStream stream, final long value, final int bytesToWrite) throws IOException {
        byte[] bytes = new byte[bytesToWrite];

        for(int i = 0; i < bytesToWrite; ++i) {
            int v = i * 8;
            bytes[i] = (byte)((int)(value >> v & 255L));
        }

        stream.write(bytes);
    }

    /**
     * Writes the raw UTF-8 bytes with no length prefix or terminator; utf8Length gives the byte
     * count a reader needs for readUtf8String.
     */
    public static void writeUtf8String(final OutputStream stream, String vaule) throws IOException {
        final String str = vaule;
        stream.write(str.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Counts UTF-8 bytes, not chars: "é" is 1 char but 2 bytes, and a surrogate pair is 2 chars
     * but 4 bytes.
     */
    public static int utf8Length(final String text) {
        Charset var1 = StandardCharsets.UTF_8;
        byte[] var2 = text.getBytes(var1);
        return var2.length;
    }

    /**
     * Unwraps nested ParameterizedTypes through getRawType until a Class is reached, so
     * List<String> gives List.class. Any other kind of Type, such as a type variable, wildcard or
     * generic array type, throws IllegalArgumentException.
     */
    public static Class getRawClass(Type type) {
        String error;
        Object classz;
        for(classz = type; !(classz instanceof Class); classz = ((ParameterizedType)classz).getRawType()) {
            if(!(classz instanceof ParameterizedType)) {
                error = "TODO";
                throw new IllegalArgumentException(error);
            }
        }

        return (Class)classz;
    }

    /**
     * Returns defaultValue for a null map and for a missing or null entry; the value is cast to
     * String, so a non-String entry throws ClassCastException.
     */
    public static String getOrDefault(Map map, final String key, String defaultValue) {
        if(map == null) {
            return defaultValue;
        } else {
            String value = (String)map.get(key);
            if(value == null) {
                value = defaultValue;
            }

            return value;
        }
    }

    /**
     * True for every primitive type, void.class included since isPrimitive is true for it, and for
     * String, Void and the eight wrapper classes.
     */
    public static boolean isSimpleType(Class type) {
        if(type.isPrimitive()) {
            return true;
        } else if(type.equals(String.class)) {
            return true;
        } else if(type.equals(Integer.class)) {
            return true;
        } else if(type.equals(Long.class)) {
            return true;
        } else if(type.equals(Double.class)) {
            return true;
        } else if(type.equals(Float.class)) {
            return true;
        } else if(type.equals(Boolean.class)) {
            return true;
        } else if(type.equals(Short.class)) {
            return true;
        } else if(type.equals(Character.class)) {
            return true;
        } else if(type.equals(Byte.class)) {
            return true;
        } else {
            return type.equals(Void.class);
        }
    }

    /**
     * Blank means null, empty or only chars for which Character.isWhitespace holds; that test does
     * not count non-breaking spaces, so a string of U+00A0 is not blank.
     */
    public static boolean isBlank(String text) {
        if(text != null) {
            int length = text.length();
            if(length != 0) {
                for(int index = 0; index < length; ++index) {
                    if(!Character.isWhitespace(text.charAt(index))) {
                        return false;
                    }
                }

                return true;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Two nulls are equal; null and a string are not.
     */
    public static boolean equalsNullable(String text, String other) {
        if(text == null) {
            return other == null;
        } else {
            return text.equals(other);
        }
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }

    /**
     * Returns the SHA-1 of the key's UTF-8 bytes as 40 lower-case hex digits, or null for a blank
     * key or on any exception. "%02x" formats a Byte as its unsigned value, so byte -1 gives "ff".
     */
    public static String sha1Hex(String key) {
        try {
            if(isBlank(key)) {
                return null;
            } else {
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                md.update(key.getBytes("UTF-8"));
                byte[] array = md.digest();
                StringBuilder sb = new StringBuilder();

                for(int i = 0; i < array.length; ++i) {
                    String h = String.format("%02x", array[i]);
                    sb.append(h);
                }

                return sb.toString();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The result is Base64 without line breaks (NO_WRAP) of a 4-byte little-endian header followed
     * by the gzip stream. Any exception returns an empty string.
     */
    public static String gzipBase64(String data) {
        try {
            // The header holds data.length(), a count of chars, not of the UTF-8 bytes that are
            // compressed: for "é" it holds 1 while 2 bytes go into the gzip stream.
            byte[] originalLength = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(data.length()).array();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(data.length());
            GZIPOutputStream gzip = new GZIPOutputStream(byteArrayOutputStream);
            gzip.write(data.getBytes("UTF-8"));
            // gzip.close() writes the gzip trailer, so the buffer is read only after it; closing a
            // ByteArrayOutputStream leaves its contents readable.
            gzip.close();
            byteArrayOutputStream.close();
            // The output is the 4 header bytes followed by the whole gzip stream.
            byte[] headerGzipBytes = new byte[byteArrayOutputStream.toByteArray().length + 4];
            System.arraycopy(originalLength, 0, headerGzipBytes, 0, 4);
            System.arraycopy(byteArrayOutputStream.toByteArray(), 0, headerGzipBytes, 4, byteArrayOutputStream.toByteArray().length);
            return Base64.encodeToString(headerGzipBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
