#!/usr/bin/env bash
# Makes the R classes that the code reads (the app's packages and each AAR's own package) from src/main/res and
# the unpacked AARs' res/, and packages the resources for Robolectric (target/resources.ap_).
# R2 (ButterKnife) classes are copies of R under that name. Each AAR (target/aar-files, copied by Maven) is
# unpacked to target/aars/<name>/ once; its classes.jar and libs/*.jar go into target/classes, the class path.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/aars target/classes
for f in target/aar-files/*.aar; do
  d=target/aars/$(basename "$f" .aar)
  [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "../../../$f")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd target/classes && jar xf "../../$j" && rm -rf META-INF)
  done
done
# stubs/<library>/ folders merged into one source tree (Kotlin finds Java sources only by package path)
rm -rf target/stubs-src; mkdir -p target/stubs-src
for lib in stubs/*/; do cp -rs "$PWD/$lib." target/stubs-src/; done
out=target/generated-sources/r
mkdir -p target/generated-sources
gen=$(mktemp -d target/generated-sources/r.XXXXXX)
framework=/usr/share/android-framework-res/framework-res.apk
app_packages=(com.brimevex.mall.app com.yingwushopping.mall com.brinotia.imui com.brinotia.im com.brinotia.innotechchat
  com.solrato.middleware com.solrato.middleware.shake com.solrato.core.location com.obvelia.base com.evvetro.pictureviewer
  com.sylelix.videoplayer com.base.reactview com.brimevex.mall.view.title)
r2_packages=(com.brimevex.mall.app com.brinotia.imui com.solrato.middleware.shake com.brimevex.mall.view.title)
res=(-S src/main/res)
extra=("${app_packages[@]}")
for aar in target/aars/*/; do
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  if [ -s "$aar/R.txt" ]; then
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
joined=$(IFS=:; echo "${extra[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
  -J "$gen" --extra-packages "$joined" -F "$gen.ap_"
for p in "${r2_packages[@]}"; do
  d="$gen/${p//.//}"
  sed 's/\bclass R\b/class R2/' "$d/R.java" > "$d/R2.java"
done
mv -f "$gen.ap_" target/resources.ap_
rm -rf "$out"; mv "$gen" "$out"
