#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# under target/aar (and target/aar-test), puts their classes on the class path,
# patches their resources for Debian's aapt and has aapt make R and the resource apk
# that Robolectric loads. A stamp per AAR keeps re-runs fast.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
unpacked=$target/aar-unpacked
rdir=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$rdir"

# Patches the resources of an AAR made for aapt2 so that Debian's aapt reads them.
patch_res() {
    local res=$1
    find "$res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
    find "$res" -path '*/values*' -prune -o -name '*.xml' -type f -print0 \
        | xargs -0 -r sed -i 's/"@id\//"@+id\//g'
    find "$res" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r python3 "$base/tools/patch-aar-values.py"
}

# Unpacks one AAR: its classes and libs into the given class folder, its res and manifest beside.
unpack() {
    local aar=$1 classes=$2
    local name
    name=$(basename "$aar" .aar)
    local dir=$unpacked/$name
    [ -f "$dir.stamp" ] && return 0
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -n "$jar" -d "$classes"
    done
    [ -d "$dir/res" ] && patch_res "$dir/res"
    touch "$dir.stamp"
}

# androidx first: where support-compat holds the same class, androidx.core's copy stays.
for aar in $(ls "$target"/aar/*.aar | grep -v '/support-') $(ls "$target"/aar/support-*.aar 2>/dev/null); do
    unpack "$aar" "$target/classes"
done
for aar in "$target"/aar-test/*.aar; do
    [ -f "$target/aar/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

# aapt: the app's res first (the first -S wins), then each runtime AAR's res.
inputs=$(find "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" -newer "$target/resources.ap_" -print -quit 2>/dev/null || true)
if [ -f "$target/resources.ap_" ] && [ -z "$inputs" ] && [ -f "$rdir/com/alretia/myhph/R.java" ]; then
    exit 0
fi
args=()
packages=()
for aar in "$target"/aar/*.aar; do
    dir=$unpacked/$(basename "$aar" .aar)
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
rm -rf "$rdir"
mkdir -p "$rdir"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -0 arsc \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" "${assets[@]}" \
    -I "$framework" -J "$rdir" -F "$target/resources.ap_"

# The app's R: nested classes open, so that each library's R can inherit its fields.
appr=$rdir/com/alretia/myhph/R.java
sed -i 's/public static final class/public static class/' "$appr"
classes=$(sed -n 's/^    public static class \([a-z_]*\) {/\1/p' "$appr")
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
    [ "$pkg" = com.alretia.myhph ] && continue
    out=$rdir/${pkg//.//}/R.java
    mkdir -p "$(dirname "$out")"
    {
        echo "package $pkg;"
        echo "public final class R {"
        for c in $classes; do
            echo "    public static final class $c extends com.alretia.myhph.R.$c {}"
        done
        echo "}"
    } > "$out"
done
