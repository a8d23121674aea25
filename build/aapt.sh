#!/usr/bin/env bash
# Compiles src/main/res + the res/ of every unpacked AAR with Debian's aapt (v1) against the API 29
# framework-res.apk, generates R.java for every library package (NOT for the app package: its R is
# hand-written, its ids pinned by res/values/public.xml), and writes Robolectric's
# com/android/tools/test_config.properties.
# Env: R_MODE=rtxt (default) | extra (aapt --extra-packages, every library R gets ALL symbols: slow javac)
#      AAPT_IMPL=aapt (default) | aapt2 (the aapt2 binary of the same Debian package; allows attr != 0x01)
# Called by Maven (exec-maven-plugin, phase generate-sources); args: <basedir> <build dir> <app package>
set -euo pipefail
BASEDIR=${1:?basedir}; TARGET=${2:?target dir}; APP_PKG=${3:?app package}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

AAR_DIR=$TARGET/aar                       # filled by dependency:copy-dependencies + antrun (build/unpack-aar.xml)
ORDER=$TARGET/aar/order.txt               # filled by maven-dependency-plugin:build-classpath (Maven's resolution order)
GEN=$TARGET/generated-sources/aapt        # R.java of the library packages -> added as a source root
OUT=$TARGET/aapt                          # resources.ap_, R.txt, manifest for Robolectric
TESTCFG=$TARGET/generated-test-resources/aapt/com/android/tools/test_config.properties

rm -rf "$GEN" "$OUT"; mkdir -p "$GEN" "$OUT/r-app" "$(dirname "$TESTCFG")"

res_args=(-S "$BASEDIR/src/main/res")     # first -S wins over later ones
pkgs=()
declare -A pkg_rtxt=()
# order.txt is one line, entries separated by ':' (absolute paths of the .aar files in ~/.m2)
for aar in $(tr ':' '\n' < "$ORDER"); do
  name=$(basename "$aar" .aar)-aar        # artifactId-version-type: the sub directory copy-dependencies made (useSubDirectoryPerArtifact)
  d=$AAR_DIR/$name
  [ -d "$d" ] || { echo "missing unpacked AAR $d" >&2; exit 1; }
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    # aapt2-only syntax that aapt 1 rejects, rewritten to the equivalent aapt 1 form (idempotent):
    #  <id name="x"/>                               -> <item type="id" name="x"/>   ("Found tag id where item is expected")
    #  <attr name="android:x" format="dimension"/>  -> <attr name="android:x"/>     ("Attribute "android:x" has already been defined")
    find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e '
      s{<id(\s+name="[^"]+")\s*(/>|>\s*</id>)}{<item type="id"$1/>}g;
      s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?\bname="android:[^"]*")}{$1$2}g;
      s{(<attr\b[^>]*?\bname="android:[^"]*"[^>]*?)\s+format="[^"]*"}{$1}g;'
  fi
  # a library needs its R class if it has resources or refers to its dependencies' ones (non-empty R.txt)
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && pkgs+=("$pkg")
  fi
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then
    if [ -s "$d/R.txt" ]; then pkg_rtxt[$pkg]+=" $d/R.txt"
    elif [ -d "$d/res" ]; then pkg_rtxt[$pkg]+=" ALL"; fi      # no R.txt (very old AAR): give it every symbol
  fi
done
# The SDK code's resources (src/main/res) are read through com.calldorado.android.R: it gets every symbol.
pkg_rtxt[com.calldorado.android]=" ALL"
# aapt 1 (unlike aapt2) rejects a forward reference @id/x that precedes the @+id/x declaring it:
# declare every @+id of every res dir up front, in a synthetic lowest-priority overlay.
IDS=$OUT/ids-res/values; mkdir -p "$IDS"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  for ((i=1; i<${#res_args[@]}; i+=2)); do grep -rhoE '@\+id/[A-Za-z0-9_.]+' "${res_args[$i]}" || true; done \
    | sed 's|@+id/||' | sort -u | sed 's|.*|  <item type="id" name="&"/>|'
  echo '</resources>'; } > "$IDS/aapt1_ids.xml"
res_args+=(-S "$OUT/ids-res")

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

assets=()
[ -d "$BASEDIR/src/main/assets" ] && assets=(-A "$BASEDIR/src/main/assets")

R_MODE=${R_MODE:-rtxt}   # rtxt: library R.java from each AAR's R.txt (small); extra: aapt --extra-packages (every R has ALL ids)
r_args=(--output-text-symbols "$OUT" -J "$OUT/r-app")   # -J is needed for R.txt; that R.java is thrown away
[ "$R_MODE" = extra ] && r_args=(--output-text-symbols "$OUT" -J "$GEN" --extra-packages "$extra")
if [ "${AAPT_IMPL:-aapt2}" = aapt2 ]; then
  # Alternative: aapt2 (also in Debian's aapt package). Overlays: lowest priority first, the app last.
  AAPT2=${AAPT2:-aapt2}; FLAT=$OUT/flat; mkdir -p "$FLAT"
  links=()
  for ((i=${#res_args[@]}-1; i>0; i-=2)); do
    f=$FLAT/$(printf %03d $i).zip; "$AAPT2" compile --dir "${res_args[$i]}" -o "$f"; links+=(-R "$f")
  done
  set -x
  "$AAPT2" link -o "$OUT/resources.ap_" -I "$FRAMEWORK_RES" --manifest "$BASEDIR/src/main/AndroidManifest.xml" \
    --auto-add-overlay --no-version-vectors "${links[@]}" "${assets[@]}" \
    --java "$OUT/r-app" --output-text-symbols "$OUT/R.txt"
  set +x
else
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors --no-crunch \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${assets[@]}" \
  "${r_args[@]}" \
  -F "$OUT/resources.ap_"
set +x
fi
# The app's own R is hand-written (fixed ids pinned by res/values/public.xml): never use aapt's.
rm -f "$GEN/${APP_PKG//.//}/R.java"

if [ "$R_MODE" = rtxt ]; then
  # One R.java per library package, holding the symbols of the library's own R.txt (as the Android
  # Gradle plugin does) with the final values from aapt's R.txt of the whole app.
  for pkg in "${!pkg_rtxt[@]}"; do
    dir=$GEN/${pkg//.//}; mkdir -p "$dir"
    # shellcheck disable=SC2086
    awk -v pkg="$pkg" '
      NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; typ[k] = $1; next }
      { k = $2 " " $3; if (!(k in val) || (k in done)) next; done[k] = 1
        if (!($2 in seen)) { seen[$2] = 1; order[++n] = $2 }
        body[$2] = body[$2] "        public static " (typ[k] == "int[]" ? "final int[] " : "final int ") $3 " = " val[k] ";\n" }
      END { print "package " pkg ";\n\n/** Generated by build/aapt.sh from R.txt. */\npublic final class R {"
            for (i = 1; i <= n; i++) printf "    public static final class %s {\n%s    }\n", order[i], body[order[i]]
            print "}" }' "$OUT/R.txt" ${pkg_rtxt[$pkg]//ALL/$OUT/R.txt} > "$dir/R.java"
  done
fi
cp "$BASEDIR/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"

# Robolectric 4.18.1 reads android_merged_manifest, android_resource_apk and android_custom_package;
# assets are read from the .ap_ (aapt -A). android_merged_assets is kept for older Robolectric versions.
cat > "$TESTCFG" <<P
android_merged_manifest=$OUT/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_merged_assets=$BASEDIR/src/main/assets
android_custom_package=$APP_PKG
P
echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs, R mode $R_MODE, $(find "$GEN" -name R.java | wc -l) library R classes"
