#!/bin/sh
# Run by Maven: unpacks the AARs' classes, links all resources with aapt, compiles each R.
set -e
t=target; mkdir -p $t/classes $t/r $t/aar
S=; P=
for a in $(sed -n 's/^[^=]*\\:aar=//p' $t/deps.properties); do
  d=$t/aar/$(basename $a .aar); rm -rf $d; unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $t/classes
  [ ! -d $d/res ] || { find $d/res -name '*.xml' -exec sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g' {} +; S="$S -S $d/res"; }
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt p -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/r -F $t/app.ap_ --extra-packages ${P#:}
javac -nowarn -d $t/classes $(find $t/r -name R.java)
