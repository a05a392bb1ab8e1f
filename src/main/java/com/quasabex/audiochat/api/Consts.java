/*
 * Empty class with no fields or methods.
 */
package com.quasabex.audiochat.api;

public class Consts {
}
