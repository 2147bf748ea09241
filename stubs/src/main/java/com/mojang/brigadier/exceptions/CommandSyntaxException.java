// Small stand-in for Brigadier, not Brigadier: unknown or unparsable input.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
