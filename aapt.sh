#!/bin/bash
# Unpacks each AAR: its classes join target/classes, its res joins the aapt run that makes R (for the app,
# every AAR package and com.bfy.adlibrary, whose R.id.ivDismiss the dialogs use) and the resource APK.
set -e
cd "$(dirname "$0")"
S="-S src/main/res"; X=""
for f in target/aar/*.aar; do
  d=${f%.aar}; rm -rf $d; mkdir -p $d; unzip -qo $f -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d target/classes -x 'META-INF/*'
  [ -d $d/res ] || continue
  [ -f $d/res/values/values.xml ] && sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' $d/res/values/values.xml
  S="$S -S $d/res"; X="$X:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $S \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_ --extra-packages ${X#:}:com.bfy.adlibrary
