// Stand-in: play-services-basement's marker annotation, stripped from its AAR although its classes
// still name it; javac (with the annotation processor on) asks for it when it reads
// Api.AbstractClientBuilder.
package com.google.android.gms.common.util;

public @interface VisibleForTesting {
}
