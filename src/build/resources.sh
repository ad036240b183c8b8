#!/bin/bash
# Build step run by Maven in generate-sources (see pom.xml): unpacks the AARs that
# maven-dependency-plugin copied to target/aars, puts their classes into target/classes,
# and links the app's resources with theirs through aapt2 into target/resources.ap_,
# generating the R classes and the config that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/../.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

packages=()
overlays=()
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/*' -d "$T/classes"
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        [ -f "$dir.zip" ] || aapt2 compile --dir "$dir/res" -o "$dir.zip"
        overlays+=(-R "$dir.zip")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

# The committed R classes of calendarview, videoplayer and calendar.common hold fixed ids that
# javac inlines: the linked table must give those resources the same numbers.
STABLE=$T/stable-ids.txt
for r in src/main/java/com/core/app/lucky/calendarview/R.java \
         src/main/java/com/core/app/lucky/videoplayer/R.java \
         src/main/java/com/core/app/lucky/calendar/common/R.java; do
    awk '/static final class/ { for (i = 1; i <= NF; i++) if ($i == "class") type = $(i + 1); sub(/\{.*/, "", type) }
         type != "styleable" && /public static final int [A-Za-z0-9_]+ *= *[0-9x]/ {
             v = $NF; sub(/;.*/, "", v)
             if (v !~ /^0x/) v = sprintf("0x%08x", v)
             print "com.core.app.lucky.calendar:" type "/" $5 " = " v }' "$r"
done | sort -u > "$STABLE"

rm -f "$T/app-res.zip"
aapt2 compile --dir src/main/res -o "$T/app-res.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o "$T/resources.ap_" -I "$FRAMEWORK" \
    --manifest src/main/AndroidManifest.xml \
    --java "$T/generated-sources/r" --auto-add-overlay \
    --stable-ids "$STABLE" --extra-packages "$extra" \
    "${overlays[@]}" "$T/app-res.zip"
# Only the app's own R is generated; the committed R classes stay as they are.
rm -rf "$T/generated-sources/r/com/core/app/lucky/calendarview" "$T/generated-sources/r/com/core/app/lucky/videoplayer"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.core.app.lucky.calendar
PROPS
