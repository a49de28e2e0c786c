package com.activeandroid.app;

/** Stand-in for ActiveAndroid's Application base class. */
public class Application extends android.app.Application {
}
