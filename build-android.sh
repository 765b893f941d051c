#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by exec-maven-plugin in generate-sources:
# unpack the AARs that maven-dependency-plugin copied to target/aars, compile the resources with
# Debian's aapt into R.java and resources.ap_, give each library package an R of its own, and
# write the file that tells Robolectric where the manifest and resources are. Also makes the
# stand-in server's self-signed certificate for blog.example, which the tests' JVM trusts.
set -euo pipefail
cd "$(dirname "$0")"
T=target
PKG=com.ralvetia.livetips
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/generated-sources/r $T/classes $T/test-classes/com/android/tools

unpack() { # $1: aar file, $2: where its classes go
    local dir=$T/aar/$(basename "$1" .aar)
    mkdir -p "$dir"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    return 0
}

res_args=()
libs=()
for aar in $T/aars/main/*.aar; do
    unpack "$aar" $T/classes
    dir=$T/aar/$(basename "$aar" .aar)
    libs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir"/AndroidManifest.xml | head -n 1)")
    [ -d "$dir/res" ] || continue
    # What this aapt does not read in newer AARs
    find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
        's/<id name=/<item type="id" name=/g; s/(<attr) format="[^"]*"( name="android:)/$1$2/g' {} +
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    res_args+=(-S "$dir/res")
done
for aar in $T/aars/test/*.aar; do
    [ -f "$T/aars/main/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_

# Library code reads its own package's R: each gets one whose classes extend the app's.
R=$T/generated-sources/r/${PKG//.//}/R.java
perl -pi -e 's/public static final class/public static class/' "$R"
classes=$(sed -n 's/^    public static class \([a-z_]*\) {/\1/p' "$R")
for lib in $(printf '%s\n' "${libs[@]}" | sort -u); do
    [ -z "$lib" ] || [ "$lib" = "$PKG" ] && continue
    out=$T/generated-sources/r/${lib//.//}
    mkdir -p "$out"
    {
        echo "package $lib;"
        echo "public final class R {"
        for c in $classes; do echo "    public static final class $c extends $PKG.R.$c {}"; done
        echo "}"
    } > "$out/R.java"
done

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$PKG
EOF

[ -f $T/blog.p12 ] || keytool -genkeypair -alias blog -keyalg RSA -dname CN=blog.example \
    -ext SAN=dns:blog.example -validity 3650 -storetype PKCS12 -keystore $T/blog.p12 -storepass changeit
