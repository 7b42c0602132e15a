/*
 * An empty public class that declares no fields, methods or behavior.
 */
package com.zenralia.controller;

public class ChatController {
}
