/*
 * Application class inheriting all behaviour from MiddleApplication unchanged.
 */
package com.ixvilix.hss18;

import a.b.c.MiddleApplication;

public class GameApp extends MiddleApplication
{
}
