#!/usr/bin/env bash
# Android resources without the Android SDK: unpacks the AARs that Maven copied to target/aars, puts their
# classes on the class path (target/classes), compiles and links all resources with Debian's aapt2 against
# Debian's framework-res.apk (API 29), writes R for the app and for each library, the Robolectric test
# config, and builds the API key stand-in library (stubs/native).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; X=$T/aar; FLAT=$T/res-flat; GEN=$T/generated-sources/r
FW=/usr/share/android-framework-res/framework-res.apk
# nothing to do while the linked resources are newer than their inputs
if [ -f $T/resources.ap_ ] && [ -f $T/native/libnative-lib.so ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml pom.xml scripts stubs/native -newer $T/resources.ap_ | head -1)" ]; then exit 0; fi
rm -rf "$X" "$FLAT" "$GEN" $T/resources.ap_; mkdir -p "$X" "$FLAT" "$GEN" "$T/classes" "$T/test-classes" "$T/native"
libs=()
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar); d=$X/$n
  unzip -qo "$a" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -s "$j" ] && unzip -qo "$j" -d $T/classes -x META-INF/MANIFEST.MF 2>/dev/null || true; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2 2.19 knows API 29: leave out resources for API 31 and later, the android:lStar attribute and <macro>
    find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[1-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
    { grep -rl lStar "$d/res" || true; } | xargs -r perl -0pi -e 's/\s*<attr name="android:lStar"\s*\/>//g; s/\s+android:lStar="[^"]*"//g'
    v=$d/res/values/values.xml
    if grep -q '<macro' "$v" 2>/dev/null; then
      perl -ne 'print "$1\t$2\n" if /<macro name="([^"]+)">([^<]*)<\/macro>/' "$v" > "$d/macros"
      perl -0pi -e 's/\s*<macro name="[^"]+">[^<]*<\/macro>//g' "$v"
      grep -rl '@macro/' "$d/res" | xargs perl -pi -e 'BEGIN{open M,"<","'"$d/macros"'";while(<M>){chomp;($k,$v)=split/\t/;$m{$k}=$v}} s/\@macro\/([\w.]+)/$m{$1}/g'
    fi
    aapt2 compile --dir "$d/res" -o "$FLAT/$n.zip"
    libs+=(-R "$FLAT/$n.zip")
  fi
done
aapt2 compile --dir src/main/res -o "$FLAT/app.zip"
aapt2 link -o $T/resources.ap_ -I $FW --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  --java "$GEN" --extra-packages br.serpro.gov.br.devedores --output-text-symbols $T/R.txt "${libs[@]}" -R "$FLAT/app.zip"
# library R classes: each library's symbols with the ids of the linked package
for d in $X/*; do
  [ -s "$d/R.txt" ] || continue
  p=$(perl -ne 'print $1 if /package="([^"]+)"/' "$d/AndroidManifest.xml")
  [ -f "$GEN/${p//.//}/R.java" ] && continue
  mkdir -p "$GEN/${p//.//}"
  awk -v pkg="$p" 'NR==FNR { k=$2" "$3; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /,"",v); id[k]=v; next }
    { k=$2" "$3; v=(k in id)?id[k]:$0; if(!(k in id)) sub(/^[^ ]+ [^ ]+ [^ ]+ /,"",v)
      t[$2]=t[$2] "    public static " ($1=="int"?"final int ":"int[] ") $3 " = " ($1=="int"?v:"new int[]" v) ";\n" }
    END { print "package " pkg ";\npublic final class R {"; for (c in t) print "  public static final class " c " {\n" t[c] "  }"; print "}" }' \
    $T/R.txt "$d/R.txt" > "$GEN/${p//.//}/R.java"
done
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=br.gov.tordetra.pgfn.devedores
P
J=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -O2 -I"$J/include" -I"$J/include/linux" stubs/native/native-lib.c -o $T/native/libnative-lib.so
