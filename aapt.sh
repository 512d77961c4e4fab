#!/usr/bin/env bash
# Called by Maven (pom.xml) after the AARs are copied to target/aar: unpacks them, puts their classes where javac
# and the tests find them, and links their res with the app's by Debian's aapt into target/app.ap_, with an
# R class for each AAR package. src/main/java's R.java stays the app's R.
set -euo pipefail
t=target gen=target/generated-sources/r
rm -rf $gen; mkdir -p $gen $t/classes
res=(-S src/main/res) pkgs=()
for f in $t/aar/*.aar; do
  a=${f%.aar}
  [ -d $a ] || unzip -qo $f -d $a
  [ -f $a/classes.jar ] && unzip -qo $a/classes.jar -d $t/classes
  [ -d $a/res ] || continue
  res+=(-S $a/res)
  [ -s $a/R.txt ] && pkgs+=($(grep -o 'package="[^"]*"' $a/AndroidManifest.xml | head -1 | cut -d'"' -f2))
  # Forms that aapt 1 rejects, written the way it reads them.
  find $a/res -name '*.xml' -path '*/values*' -exec sed -i -E \
    -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
    -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
  find $a/res -name '*.xml' -path '*/layout*' -exec sed -i 's|"@id/|"@+id/|g' {} +
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $gen -F $t/app.ap_
rm $gen/com/tordatro/tamilanpromotion/R.java
