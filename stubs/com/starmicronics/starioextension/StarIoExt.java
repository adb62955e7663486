// Stand-in for StarIO-Extension's StarIoExt (Star Micronics SDK, not served): only the members the app calls.
package com.starmicronics.starioextension;

public class StarIoExt {

    public enum Emulation { StarPRNT }

    public static ICommandBuilder createCommandBuilder(Emulation emulation) {
        return new ICommandBuilder();
    }
}
