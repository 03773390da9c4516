#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs
# (target/aar/main = compile+runtime scope, target/aar/all = every scope incl. test).
set -euo pipefail
cd "$(dirname "$0")"
T=target
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=src/main/AndroidManifest.xml
PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
GEN=$T/generated-sources/aapt
rm -rf "$T/aar-x" "$GEN" "$T/aapt"
mkdir -p "$T/aar-x" "$GEN" "$T/aapt/public/values" "$T/aapt/lib-r" "$T/classes" "$T/test-classes"

# classes.jar (+ libs/*.jar) of an AAR -> a class output directory
add_classes() { # aar-dir dest
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$2"   # keep META-INF/*.kotlin_module (Kotlin top-level fns)
  done
  return 0
}

RES=() ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
for aar in "$T"/aar/all/*.aar; do
  name=$(basename "$aar" .aar); d=$T/aar-x/$name
  unzip -q -o "$aar" -d "$d"
  if [ -f "$T/aar/main/$name.aar" ]; then
    add_classes "$d" "$T/classes"
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt2-isms aapt (v1) rejects: <id name=../> shorthand, format= on framework attrs in styleables
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"[[:space:]]*/>#<attr name="\1"/>#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"[[:space:]]*/>#<attr name="\1"/>#g' {} +
      RES+=(-S "$d/res")
    fi
    [ -d "$d/assets" ] && ASSETS+=(-A "$d/assets")
    # library code references <its package>.R (AAR classes.jar has none): collect its R.txt per package
    if [ -s "$d/R.txt" ]; then
      p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      cat "$d/R.txt" >> "$T/aapt/lib-r/$p.txt"
    fi
  else
    add_classes "$d" "$T/test-classes"   # test-only AARs (androidx.test:monitor, ...)
  fi
done

# aapt (v1) knows no res/navigation type: stage the app res and carry nav graphs as
# another compiled-XML type ($NAV_TYPE, default xml); public.xml pins it to navigation's type id.
NAV_TYPE=${NAV_TYPE:-xml}
cp -r src/main/res "$T/aapt/res"
if [ -d "$T/aapt/res/navigation" ]; then
  mkdir -p "$T/aapt/res/$NAV_TYPE"; mv "$T/aapt/res/navigation"/* "$T/aapt/res/$NAV_TYPE/"; rmdir "$T/aapt/res/navigation"
  grep -rl '@navigation/' "$T/aapt/res" | xargs -r sed -i "s#@navigation/#@$NAV_TYPE/#g"
fi

# public.xml generated from the committed, hand-kept R.java: pins type ids and entry ids, for
# the names that the app's own res defines (R.java also lists library names) and every id.
{ for f in "$T"/aapt/res/*/*; do d=${f%/*}; d=${d##*/}; n=${f##*/}; echo "${d%%-*} ${n%%.*}"; done
  cat "$T"/aapt/res/values*/*.xml | sed -n -E 's#.*<(string|color|dimen|bool|integer|style) name="([^"]*)".*#\1 \2#p'
} > "$T/aapt/defined.txt"
awk '
  FILENAME ~ /defined.txt$/ { defined[$1 " " $2] = 1; next }
  /static final class [a-z_]+/ { match($0, /class [a-z_]+/); type = substr($0, RSTART+6, RLENGTH-6); next }
  type != "" && type != "styleable" && /static final int [A-Za-z0-9_]+ *= *(0x[0-9a-fA-F]+|[0-9]+)/ {
    line = $0; sub(/.*static final int /, "", line); split(line, a, /[ =;]+/)
    if (type != "id" && !(((type == "navigation" ? nav : type) " " a[1]) in defined)) next
    printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", (type == "navigation" ? nav : type), a[1], (a[2] ~ /^0x/ ? a[2] : sprintf("0x%08x", a[2]))
    # aapt v1 checks public ids before it sees @+id in layouts: declare them
    if (type == "id") printf "  <item type=\"id\" name=\"%s\"/>\n", a[1]
  }' nav="$NAV_TYPE" "$T/aapt/defined.txt" "src/main/java/${PKG//.//}/R.java" > "$T/aapt/public.body"
{ echo '<resources>'; cat "$T/aapt/public.body"; echo '</resources>'; } > "$T/aapt/public/values/public.xml"

# -S order = priority (first wins): public.xml, app res, then libraries; all but the first are
# overlays, hence --auto-add-overlay. R.txt is only written together with -J (-m makes its dirs).
# Optional, not needed for Robolectric: --min-sdk-version/--target-sdk-version, --no-version-vectors.
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FW" \
  -S "$T/aapt/public" -S "$T/aapt/res" "${RES[@]}" "${ASSETS[@]}" \
  -J "$T/aapt" --output-text-symbols "$T/aapt" -F "$T/resources.ap_"
# ($T/aapt/R.txt = every symbol with its final id; the app package keeps the committed R.java,
#  so aapt's own $T/aapt/<pkg>/R.java is not used)

# one R.java per library package, holding only that library's symbols (from its R.txt),
# with the ids of this aapt run (far smaller than aapt's --extra-packages, which copies all)
for f in "$T"/aapt/lib-r/*.txt; do
  p=$(basename "$f" .txt); [ "$p" = "$PKG" ] && continue
  mkdir -p "$GEN/${p//.//}"
  awk -v pkg="$p" '
    NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    { k = $2 " " $3 }
    (k in val) && !(k in seen) { seen[k] = 1
      body[$2] = body[$2] sprintf("        public static final %s %s = %s;\n", $1, $3, val[k]) }
    END { printf "package %s;\n\npublic final class R {\n", pkg
          for (t in body) printf "    public static final class %s {\n%s    }\n", t, body[t]
          print "}" }' "$T/aapt/R.txt" "$f" > "$GEN/${p//.//}/R.java"
done

echo "aapt: $(ls "$T"/aapt/lib-r | wc -l) library R packages, $(grep -c "<public" "$T/aapt/public.body") pinned ids"
