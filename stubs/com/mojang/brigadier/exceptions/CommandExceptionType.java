// Stand-in for Brigadier: com.mojang.brigadier.exceptions.CommandExceptionType, only the members this mod uses.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
