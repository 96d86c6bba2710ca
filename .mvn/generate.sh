#!/usr/bin/env bash
# Build step run by the pom (phase validate): unpacks the AARs that copy-dependencies left in
# target/aars, puts their jars' classes into target/classes (Maven puts no AAR on a class path),
# and links the app's, the stand-ins' and the AARs' resources with Debian's aapt into R classes
# (target/r) and target/res.apk, which Robolectric loads; then greenDAO's generator writes the DAOs
# of src/main/greendao/DaoGen.java's schema into target/r too.
set -e
T=target A=target/aar
rm -rf $A $T/r && mkdir -p $A $T/r $T/classes
res=() pk=(com.vtb.commonlibrary)
for f in $T/aars/*.aar; do
  d=$A/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*'; done
  [ -n "$(ls "$d/res" 2>/dev/null)" ] || continue
  # aapt v1 rejects <id/> items and formats on re-declared android: attributes.
  sed -i -E 's/<id name="([^"]*)"[^>]*\/>/<item type="id" name="\1"\/>/g; s/<attr (format="[^"]*" )?name="(android:[^"]*)"( format="[^"]*")?/<attr name="\2"/g' "$d"/res/values/values.xml 2>/dev/null || true
  res+=(-S "$d/res") pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/r -F $T/res.apk \
  -S src/main/res -S stubs/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pk[*]}")"
java -cp "$T/greendao/*" src/main/greendao/DaoGen.java $T/r
