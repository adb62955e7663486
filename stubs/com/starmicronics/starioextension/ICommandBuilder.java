// Stand-in for StarIO-Extension's ICommandBuilder (Star Micronics SDK, not served; a class here): only the members the
// app calls. The commands it builds are the appended text and QR code data, as plain bytes; layout, pictures and the
// cut add nothing.
package com.starmicronics.starioextension;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ICommandBuilder {

    public enum AlignmentPosition { Left, Center }

    public enum QrCodeModel { No2 }

    public enum QrCodeLevel { H }

    public enum CutPaperAction { PartialCutWithFeed }

    private final ByteArrayOutputStream commands = new ByteArrayOutputStream();

    public void beginDocument() {
    }

    public void endDocument() {
    }

    public byte[] getCommands() {
        return commands.toByteArray();
    }

    public void append(byte[] data) {
        if (data != null) {
            commands.write(data, 0, data.length);
        }
    }

    public void appendMultiple(byte[] data, int width, int height) {
        append(data);
    }

    public void appendQrCodeWithAbsolutePosition(byte[] data, QrCodeModel model, QrCodeLevel level, int cell, int position) {
        append(data);
    }

    public void appendBitmap(Bitmap bitmap, boolean diffusion) {
    }

    public void appendAlignment(AlignmentPosition position) {
    }

    public void appendCutPaper(CutPaperAction action) {
    }
}
